/*
 * Builds one link module map. addLinks appends an {slk, pos} map and returns this for chaining,
 * and get wraps the list with sec. For example, sec "head" with one link gives {sec: head, links:
 * [{slk, pos}]}.
 */
package jp.co.weltalin.android.customlog;

/**
 * Builds a link module: the links (slk, pos) shown in one section (sec) of a page.
 */
public class CustomLogLinkModuleCreator {

    private final String sec;
    private final CustomLogList<CustomLogMap> links = new CustomLogList<>();

    public CustomLogLinkModuleCreator(String sec) {
        this.sec = sec;
    }

    public CustomLogLinkModuleCreator addLinks(String slk, String pos) {
        CustomLogMap link = new CustomLogMap();
        link.put("slk", slk);
        link.put("pos", pos);
        links.add(link);
        return this;
    }

    public CustomLogMap get() {
        CustomLogMap module = new CustomLogMap();
        module.put("sec", sec);
        // The module holds the live list, so links added after get also appear in maps returned
        // earlier.
        module.put("links", links);
        return module;
    }
}
