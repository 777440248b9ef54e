/* Stand-in for the OM SDK partner library (com.iab.omid), which no registry serves: only the members the app calls; it records state and measures nothing. */
package com.iab.omid.library.yahoocorpjp;

public final class ScriptInjector {
    private ScriptInjector() {}

    /** Puts the script in a script tag before the HTML (after head or body when present). */
    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        if (scriptContent == null || scriptContent.isEmpty()) throw new IllegalArgumentException("Script content is null or empty");
        if (html == null || html.isEmpty()) throw new IllegalArgumentException("HTML is null or empty");
        String tag = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        String lower = html.toLowerCase();
        for (String anchor : new String[]{"<head>", "<body>", "<html>"}) {
            int i = lower.indexOf(anchor);
            if (i >= 0) {
                int at = i + anchor.length();
                return html.substring(0, at) + tag + html.substring(at);
            }
        }
        return tag + html;
    }
}
