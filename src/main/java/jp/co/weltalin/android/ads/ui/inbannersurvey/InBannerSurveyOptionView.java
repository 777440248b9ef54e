/*
 * Click handler for survey options. It acts on the first click while the shared survey is
 * answerable: it marks itself answered and blocks further answers on the survey. It then reads the
 * Answer stored as the clicked view's tag and passes it to the listener, which the animator
 * implements.
 */
package jp.co.weltalin.android.ads.ui.inbannersurvey;

import android.view.View;
import android.widget.LinearLayout;

import app.sportsdata.nativead.QuestionList;

public class InBannerSurveyOptionView extends LinearLayout implements View.OnClickListener {

    public QuestionList survey;
    public AnswerListener listener;
    public boolean answered;

    @Override
    public void onClick(View v) {
        // answered stops repeat clicks on this view, while the survey flag stops clicks on every
        // option until the next question has slid in; survey and listener must be set beforehand.
        if (!answered && survey.isAnswerable()) {
            answered = true;
            // 選択済み
            survey.setAnswerable(false);
            // The clicked view's tag must hold a QuestionList.Answer, or the cast throws.
            QuestionList.Answer answer = (QuestionList.Answer) v.getTag();
            listener.onAnswerSelected(answer);
        }
    }

    protected InBannerSurveyOptionView() {
        super(null);
    }

    public interface AnswerListener {
        void onAnswerSelected(QuestionList.Answer answer);
    }
}
