/*
 * WebView whose measured height follows its width when a positive aspect ratio is set, and
 * otherwise comes from the parent's height spec. Either way the height is forced to EXACTLY before
 * the superclass measures.
 */
package jp.co.weltalin.android.ads.sharedlib.adcomponent;

/**
 * 縦横比を可変にしたWebView.
 */
public class DynamicHeightAdSdkWebView extends AdSdkWebView {
    /**
     * 縦/横の縦横比.
     * ゼロ以下の場合、親から指定された高さを使う。
     */
    private double aspectRatio;

    /**
     * コンストラクタ
     */
    protected DynamicHeightAdSdkWebView() {
        super(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a width of 1000 with a ratio of 0.5 gives a height of 500. The int cast
        // truncates, so 333.3 becomes 333.
        if (aspectRatio > 0) {
            height = (int) (width * aspectRatio);
        }
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, newHeightMeasureSpec);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
