/*
 * EventBus message carrying a URL and an external flag; the article adapter's ad listeners always
 * post it with external set to true.
 */
package app.article2;

public class LinkEvent {
    private final String url;
    private final boolean external;

    public LinkEvent(String url, boolean external) {
        this.url = url;
        this.external = external;
    }

    public String getUrl() {
        return url;
    }

    public boolean isExternal() {
        return external;
    }
}
