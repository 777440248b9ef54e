/*
 * Holds display settings as a plain serializable bean with getters and setters and no logic:
 * texts, sizes and colors, a logo and a background as strings, and a visibility flag.
 */
package jp.co.weltalin.yconnect.sso;

import java.io.Serializable;

/**
 * カスタマイズ情報格納クラス
 */

public class CustomizeViewInfo implements Serializable {
    /**
     * Sizes and colors are raw ints with no range check; their units and color encoding are
     * whatever the callers use.
     */
    private int titleSize;
    private int buttonTextSize;
    private int iconSize;
    private String title;
    /**
     * message has a getter but no setter, as does visible, so in this class both keep null and
     * false unless an instance is restored from serialized data that carries other values.
     */
    private String message;
    private String background;
    private String subtitle;
    private String footer;
    private String buttonText;
    private String logo;
    private int titleColor;
    private int iconColor;
    private int buttonColor;

    private boolean visible;

    /**
     * A fixed serialization id: changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException, while fields may be added without changing it, and
     * Java serialization leaves those new fields at their defaults when it reads older data.
     */
    private static final long serialVersionUID = -4937659113280861051L;

    public int getTitleSize() {
        return titleSize;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getMessage() {
        return message;
    }

    public String getBackground() {
        return background;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public int getButtonTextSize() {
        return buttonTextSize;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getIconSize() {
        return iconSize;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public String getLogo() {
        return logo;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setButtonTextSize(int buttonTextSize) {
        this.buttonTextSize = buttonTextSize;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
