/*
 * RelativeLayout that shows one question as bold 14 dp black text, padded and vertically centred
 * on a white background. onMeasure forces its height to one sixth of the width it is offered. The
 * constructor builds the text view once and keeps it in a public field for other code to fill.
 */
package jp.co.weltalin.android.ads.ui.inbannersurvey;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.log.DensityUtils;

public class InBannerSurveyQuestion extends RelativeLayout {

    public TextView questionView;

    public InBannerSurveyQuestion(Context context) {
        super(context);
        // Centres the question text vertically within the height fixed by onMeasure.
        setGravity(Gravity.CENTER_VERTICAL);

        questionView = createTextView(context);
        addView(questionView);
    }

    public final TextView createTextView(Context context) {
        TextView textView = new TextView(context);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        try {
            textView.setTextColor(Color.parseColor("#000000"));
            // Called on this container, not the text view, so building the text view also turns
            // the whole row white; parseColor throws IllegalArgumentException on an unrecognised
            // string, which is caught and printed.
            setBackgroundColor(Color.parseColor("#ffffff"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // setFallbackLineSpacing exists only from API 28, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setFallbackLineSpacing(false);
        }

        textView.setGravity(Gravity.LEFT);
        // 15 dp on the left and 20 dp on the right, converted to pixels for the device's density.
        textView.setPadding(DensityUtils.dpToPixels(context, 15),
                            0,
                            DensityUtils.dpToPixels(context, 20),
                            0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    // 高さを幅の 1/6 に固定する
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the spec size whatever its mode; 720 gives a height of 120, and 725
        // also gives 120 because the cast truncates 120.83.
        int mw = View.MeasureSpec.getSize(widthMeasureSpec);
        int mh = (int) (mw / 6.0F);

        setMeasuredDimension(mw, mh);

        // Children are measured against these exact sizes, so they lay out within the fixed row.
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mw, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mh, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
