/*
 * ViewAnimator that shows one child per survey question and reacts to answers reported by option
 * views. For each answer it sends a beacon to the answer's URL with the ad's cookie, installs
 * slide animations, advances the survey's index and shows that child. It then clears the
 * animations again. Answering is blocked by the option view on click and re-enabled here when the
 * incoming slide ends, so adInfo and survey act as state shared with those views.
 */
package jp.co.weltalin.android.ads.ui.inbannersurvey;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import app.sportsdata.nativead.NativeAdData;
import app.sportsdata.nativead.QuestionList;
import beacon.BeaconRequestData;
import beacon.BeaconSender;
import beacon.RequestHeaders;

import java.util.Map;

public class InBannerSurveyAnimator extends ViewAnimator implements InBannerSurveyOptionView.AnswerListener {

    /**
     * Both must be non-null for an answer to be handled; survey also supplies the index of the
     * child to show.
     */
    public NativeAdData adInfo;
    public QuestionList survey;

    public final void setupAnimations() {
        final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Re-enables answering only after the next question has fully slid in.
                survey.setAnswerable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        // Read at call time, so before layout the width is 0 and neither slide moves; at 1080 px
        // the new child enters from 1080 px to the right while the old one leaves 1080 px to the
        // left.
        float width = getWidth();

        // InAnimation
        Animation inAnimation = new TranslateAnimation(width, 0, 0, 0);
        inAnimation.setDuration(250);
        inAnimation.setAnimationListener(animationListener);
        setInAnimation(inAnimation);

        // OutAnimation
        Animation outAnimation = new TranslateAnimation(0, -width, 0, 0);
        outAnimation.setDuration(250);
        setOutAnimation(outAnimation);
    }

    @Override
    public void onAnswerSelected(QuestionList.Answer answer) {
        // The answer argument itself is not checked here.
        if (adInfo != null && survey != null) {

            // create header.
            RequestHeaders headers;
            // Headers target the answer's URL and carry fixed client identifiers, then the ad's
            // cookie.
            headers = new RequestHeaders(answer.getUrl(),
                                         "YJAd-ANDROID",
                                         "8.32.1");
            headers.setCookie(adInfo.getACookie());

            // create data.
            BeaconRequestData data;
            Map<String, String> extras = headers.buildHeaders();
            data = new BeaconRequestData(answer.getUrl(), extras, null, false);

            // send
            BeaconSender.send(data);

            // アニメーション
            setupAnimations();

            // From index 0 the survey moves to 1 and child 1 is shown; ViewAnimator shows child 0
            // for any index at or beyond its child count.
            int index = survey.getCurrentIndex();
            survey.setCurrentIndex(index + 1);
            setDisplayedChild(survey.getCurrentIndex());

            // setDisplayedChild has already started the slides, so clearing them here only keeps
            // later child changes, such as the one on attach, unanimated.
            setInAnimation(null);
            setOutAnimation(null);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // call super
        super.onAttachedToWindow();

        // set displayed child
        if (survey != null) {
            // Re-selects the child matching the survey's stored index each time the view is
            // attached.
            setDisplayedChild(survey.getCurrentIndex());
        }
    }

    protected InBannerSurveyAnimator() {
        super(null);
    }
}
