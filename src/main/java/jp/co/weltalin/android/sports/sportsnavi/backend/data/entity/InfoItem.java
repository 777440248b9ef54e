/*
 * Read-only Gson model of one notice: Gson fills the private fields by their serialized names, and
 * only getters expose them.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notice line shown above a game list. Type "1" shows it in red.
 */
public class InfoItem {
    @Expose
    @SerializedName("Type")
    private String type;

    @Expose
    @SerializedName("Text")
    private String text;

    @Expose
    @SerializedName("LinkUrl")
    private String linkUrl;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /**
     * Null when the notice has no link.
     */
    public String getLinkUrl() {
        return linkUrl;
    }
}
