/*
 * Click listener that carries the feedback popup's views and the popup itself, and on each click
 * forwards them, with the clicked view, to BlockDialogFragment.onOpinionSubmit.
 */
package app.feedback.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.weltalin.android.ads.feedback.popup.BlockDialogFragment;

public final class FeedbackClickListener implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // No state is kept between clicks; every click passes the same references captured at
        // construction, plus the view actually clicked.
        BlockDialogFragment.onOpinionSubmit(titleView, optionsLayout, messageView, submitView, popup, closeView, containerLayout, view);
    }

    /**
     * Final and set only in the constructor, so these references cannot change after the listener
     * is attached.
     */
    public final TextView titleView;
    public final LinearLayout optionsLayout;
    public final TextView messageView;
    public final TextView submitView;
    public final BlockDialogFragment popup;
    public final View closeView;
    public final FrameLayout containerLayout;

    public FeedbackClickListener(TextView titleView, LinearLayout optionsLayout, 
			TextView messageView, TextView submitView, BlockDialogFragment popup,
			View closeView, FrameLayout containerLayout) 
    {
        this.titleView = titleView;
        this.optionsLayout = optionsLayout;
        this.messageView = messageView;
        this.submitView = submitView;
        this.popup = popup;
        this.closeView = closeView;
        this.containerLayout = containerLayout;
    }
}
