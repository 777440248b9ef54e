/*
 * Plain holder for the fields of one banner ad, with getters and setters and no logic. width and
 * height default to 0, and every other field stays null until its setter runs.
 */
package app.sportsdata.nativead;

import java.util.List;

/**
 * One banner ad, as BannerParser reads it: its HTML and size, template code and extra impression URLs.
 */
public class AdData {
    private String adHtml;
    /**
     * Stored as given; 0 means the value was never set.
     */
    private int width;
    private int height;
    private String templateCode;
    /**
     * The list is stored as given, not copied, so a caller that edits it changes this ad's list
     * too.
     */
    private List<String> exImpsUrls;
    private String omsdkJs;
    private String aCookie;

    public String getAdHtml() {
        return adHtml;
    }

    public void setAdHtml(String adHtml) {
        this.adHtml = adHtml;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public List<String> getExImpsUrls() {
        return exImpsUrls;
    }

    public void setExImpsUrls(List<String> exImpsUrls) {
        this.exImpsUrls = exImpsUrls;
    }

    public void setOmsdkJs(String omsdkJs) {
        this.omsdkJs = omsdkJs;
    }

    public void setACookie(String aCookie) {
        this.aCookie = aCookie;
    }
}
