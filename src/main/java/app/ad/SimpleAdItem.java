/*
 * Plain ad item of view type 0 holding a label, a caption and click and tracking URLs.
 */
package app.ad;

public class SimpleAdItem implements AdItem {

    public String label;

    public String caption;

    public String clickUrl;

    public String trackingUrl;

    @Override
    public int getViewType() {
        return 0;
    }
}
