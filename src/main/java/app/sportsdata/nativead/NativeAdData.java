/*
 * Plain data object filled field by field through setters; prepareIcon is the only method that
 * does any work. Several getters are second names for one field: getAdUnit returns adUnitId, the
 * session, measured-view and obstruction getters come in pairs, and the information-icon getters
 * return the feedback, text and opt-out fields. A change to such a field therefore shows through
 * every getter that names it. The lists start empty and the other objects start null until the
 * parser or the ad views set them.
 */
package app.sportsdata.nativead;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ads.omsdk.AdSessionHolder;
import ads.omsdk.FriendlyObstruction;
import ads.omsdk.VerificationScript;
import jp.co.weltalin.android.ads.data.FeedbackData;

/**
 * One native ad of an ad-server response (filled by AdResponseParser): its texts, image and
 * links, the beacons to send when it is taken, the information icon and feedback settings, the
 * survey of a survey ad, the video of a video ad, and its OM SDK measurement state (script,
 * verification scripts, session, measured view and friendly obstructions).
 */
public class NativeAdData {
    /**
     * Also returned by getAdUnit, so setAdUnitId changes both getters.
     */
    private String adUnitId;
    private String adId;
    private String adServingId;
    private String templateId;
    private String title;
    private String text;
    private String subtitle;
    private String description;
    private String advertiser;
    private String channelId;
    private String imageUrl;
    private Bitmap image;
    private String linkUrl;
    private String clickUrl;
    /**
     * Starts as an empty list, so getBeaconUrls returns null only after setBeaconUrls is given
     * null.
     */
    private List<String> beaconUrls = new ArrayList<>();
    /**
     * false until setMeasurementTarget is called.
     */
    private boolean measurementTarget;
    private QuestionList surveyData;
    private Bitmap iIconImage;
    private String iIconText;
    private String optoutUrl;
    private FeedbackData feedbackData;
    private String videoUrl;
    private String videoFileName;
    /**
     * Starts at -1 rather than 0 until setVideoVariant is called.
     */
    private int videoVariant = -1;
    private String slotName;
    private String slotId;
    private String omSdkJs;
    /**
     * Starts empty, like beaconUrls.
     */
    private List<VerificationScript> verificationScripts = new ArrayList<>();
    private AdSessionHolder omSdkSession;
    private View trackingView;
    /**
     * Holds the varargs array itself; setObstructions() called with no arguments stores an empty
     * array, not null.
     */
    private FriendlyObstruction[] obstructions;
    private String aCookie;

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    /** The ad's own id (a video ad's content id for the players). */
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }

    /** The ad unit the ad came from (the video ad views' slot). */
    public String getAdUnit() { return adUnitId; }

    public String getACookie() { return aCookie; }
    public void setACookie(String aCookie) { this.aCookie = aCookie; }

    public String getAdServingId() { return adServingId; }
    public void setAdServingId(String adServingId) { this.adServingId = adServingId; }

    public String getTemplateId() { return templateId; }
    public void setTemplateId(String templateId) { this.templateId = templateId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getAdvertiser() { return advertiser; }
    public void setAdvertiser(String advertiser) { this.advertiser = advertiser; }

    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public Bitmap getImage() { return image; }
    public void setImage(Bitmap image) { this.image = image; }

    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }

    public String getClickUrl() { return clickUrl; }
    public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }

    /**
     * Returns the stored list itself, so adding to it changes this ad's beacons.
     */
    public List<String> getBeaconUrls() { return beaconUrls; }
    public void setBeaconUrls(List<String> beaconUrls) { this.beaconUrls = beaconUrls; }

    public boolean isMeasurementTarget() { return measurementTarget; }
    public void setMeasurementTarget(boolean measurementTarget) { this.measurementTarget = measurementTarget; }

    public QuestionList getSurveyData() { return surveyData; }
    public void setSurveyData(QuestionList surveyData) { this.surveyData = surveyData; }

    /** Takes the shared information icon, and for a survey ad its check and arrow images. */
    public void prepareIcon(IconFactory factory) {
        // Always takes the information icon. Only a survey ad's QuestionList also receives the
        // check and arrow images; for other ads surveyData is null and they are skipped. Calling
        // this again with the same factory reuses its cached bitmaps.
        iIconImage = factory.getIcon();
        if (surveyData != null) {
            surveyData.setCheckImage(factory.getCheckImage());
            surveyData.setRightArrowImage(factory.getRightArrowImage());
        }
    }

    /**
     * Null until prepareIcon runs; no setter exists for this field.
     */
    public Bitmap getIIconImage() { return iIconImage; }

    /** Feedback settings for the information icon. */
    public FeedbackData getAdInfo() { return feedbackData; }
    public void setFeedbackData(FeedbackData feedbackData) { this.feedbackData = feedbackData; }

    /** Text shown beside the information icon. */
    public String getIconInfo() { return iIconText; }
    public void setIIconText(String iIconText) { this.iIconText = iIconText; }

    /** Opt-out page opened from the information icon. */
    public String getInlineInfo() { return optoutUrl; }
    public void setOptoutUrl(String optoutUrl) { this.optoutUrl = optoutUrl; }

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public String getVideoFileName() { return videoFileName; }
    public void setVideoFileName(String videoFileName) { this.videoFileName = videoFileName; }

    public int getVideoVariant() { return videoVariant; }
    public void setVideoVariant(int videoVariant) { this.videoVariant = videoVariant; }

    public String getSlotName() { return slotName; }
    public void setSlotName(String slotName) { this.slotName = slotName; }

    public String getSlotId() { return slotId; }
    public void setSlotId(String slotId) { this.slotId = slotId; }

    public String getOmSdkJs() { return omSdkJs; }
    public void setOmSdkJs(String omSdkJs) { this.omSdkJs = omSdkJs; }

    /**
     * Returns the stored list itself, as getBeaconUrls does.
     */
    public List<VerificationScript> getVerificationScripts() { return verificationScripts; }
    public void setVerificationScripts(List<VerificationScript> verificationScripts) { this.verificationScripts = verificationScripts; }

    public AdSessionHolder getOmSdkSession() { return omSdkSession; }
    public void setOmSdkSession(AdSessionHolder omSdkSession) { this.omSdkSession = omSdkSession; }

    /** The OM SDK session (the video ad views' name for it). */
    public AdSessionHolder getAdSession() { return omSdkSession; }
    /**
     * Another name for omSdkSession, the same object getAdSession returns.
     */
    public AdSessionHolder getViewableSession() { return omSdkSession; }

    /**
     * Both getMeasuredView and getAdView return the view set here.
     */
    public void setTrackingView(View trackingView) { this.trackingView = trackingView; }

    /** The view the session measures. */
    public View getMeasuredView() { return trackingView; }
    /**
     * Returns trackingView, the same view as getMeasuredView.
     */
    public View getAdView() { return trackingView; }

    /**
     * Replaces any earlier array rather than adding to it.
     */
    public void setObstructions(FriendlyObstruction... obstructions) { this.obstructions = obstructions; }

    /** The friendly obstructions registered with the measured view. */
    public FriendlyObstruction[] getFriendlyObstructions() { return obstructions; }
    /**
     * Returns the same array as getFriendlyObstructions, or null until setObstructions runs.
     */
    public FriendlyObstruction[] getViewableParams() { return obstructions; }
}
