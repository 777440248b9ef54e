/*
 * Mutable holder for one string, set through the constructor or setText.
 */
package ad.sdk.common;

public class AdTextHolder {

    private String text = null;

    public AdTextHolder(String text) {
        this.setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
