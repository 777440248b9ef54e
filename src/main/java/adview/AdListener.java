/*
 * AdViewFactory calls onAdLoaded at most once per view, and onAdClicked for every link.
 */
package adview;

/**
 * Events of an ad view made by AdViewFactory: its creative has loaded, or the user tapped a link
 * in it.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdClicked(String url);
}
