/*
 * Converts a video JSON object from an API response into a Video value with final fields, and
 * converts a JSON array into a list of them. The static from(JSONObject) reads each key with
 * org.json opt accessors, so absent keys become empty strings, false or 0 instead of errors. It
 * passes the values to the all-argument constructor by position. Images, dates, in-stream ads, the
 * beacon map and the ult link are handed to their own parsers. The static cpId, programId and
 * videoId helpers split the composite id into its colon-separated parts.
 */
package jp.co.weltalin.gyao.foundation.value;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.gyao.foundation.JsonHelper;
import jp.co.weltalin.gyao.foundation.parser.json.JsonListParser;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.f_2;

@Getter
@EqualsAndHashCode
@SuppressWarnings("WeakerAccess")
@ToString
public final class Video {
    private final String title;
    private final String duration;
    private final String id;
    private final List<Image> imageList;
    private final String catchPhrase;
    private final String longDescription;
    private final String cast;
    private final String staff;
    private final String copyright;
    /**
     * Each of the three date fields comes from DateMapper.fromJson on the raw string, which is an
     * empty string when the key is absent.
     */
    private final f_2 startDate;
    private final f_2 endDate;
    private final f_2 expirationDate;
    private final String videoUrl;
    /**
     * Holds the JSON "videoId" key; this is distinct from the static videoId(Video) helper, which
     * takes the third segment of id instead.
     */
    private final String videoId;
    private final String webUrl;
    private final LinkUlt ult;

    @SuppressWarnings("WeakerAccess")
    public enum ServiceType {
        /**
         * These short codes are matched against the JSON "serviceId" by from; UNKNOWN carries "",
         * so getServiceId returns "" for any unrecognised service.
         */
        GYAO("gy"),
        STORE("st"),
        UNKNOWN("");
        private final String id;

        ServiceType(String id) {
            this.id = id;
        }

        /**
         * Compares the exact, case-sensitive string with each known code: "gy" gives GYAO, "st"
         * gives STORE, and anything else gives UNKNOWN, including "" from a missing key. Null is
         * rejected instead of being mapped, but Video.from passes optString output, which is not
         * null.
         */
        static ServiceType from(String serviceId) {
            if (serviceId == null) {
                throw new IllegalArgumentException("serviceId must not be null.");
            }
            if (GYAO.asId().equals(serviceId)) {
                return GYAO;
            } else if (STORE.asId().equals(serviceId)) {
                return STORE;
            }
            return UNKNOWN;
        }

        public String asId() {
            return id;
        }
    }

    /**
     * サービスタイプ
     */
    private final ServiceType serviceType;

    /**
     * レンタル作品かどうか。
     * <p>
     * true レンタル作品である
     * false レンタル作品ではない
     */
    @Getter(AccessLevel.NONE)
    private final boolean renting;

    /**
     * レンタル加入の有無。
     */
    @Getter(AccessLevel.NONE)
    private final boolean rentalRequired;

    /**
     * 再生速度変更が許可されているか
     */
    @Getter(AccessLevel.NONE)
    private final boolean allowPlaybackSpeedChange;
    /**
     * 外部再生が許可されているか
     */
    @Getter(AccessLevel.NONE)
    private final boolean externalPlaybackPermission;

    /**
     * DRMかどうか
     */
    @Getter(AccessLevel.NONE)
    private final boolean drm;

    /**
     * 埋め込み再生が許可されているか
     */
    @Getter(AccessLevel.NONE)
    private final boolean embeddingPermission;

    /**
     * 最終再生位置
     */
    private final int lastPlayedPosition;

    /**
     * 配信状態
     */
    private final String streamingAvailability;

    /**
     * インストリーム広告情報
     */
    private final InStreamAd inStreamAd;

    /**
     * 同時視聴制限を受ける動画の場合にtrueになる。
     */
    @Getter(AccessLevel.NONE)
    private final boolean concurrencyLimitRequired;

    /**
     * Like the other boolean flags, the Lombok accessor is suppressed, and the value is read only
     * through the hand-named method authRequired().
     */
    @Getter(AccessLevel.NONE)
    private final boolean authRequired;

    @Getter(AccessLevel.NONE)
    private final boolean premiumGyaoMembershipRequired;

    @Getter(AccessLevel.NONE)
    private final boolean premiumMembershipRequired;

    /**
     * Comes from JsonHelper.toStringMap on the "streamBeacon" object and is stored by reference,
     * so equality depends on its entries.
     */
    private final Map<String, String> streamBeacon;

    public static Video from(JSONObject json) {
        String title = json.optString("title");
        // optString yields "" for a missing key, so a response without serviceId maps to UNKNOWN
        // instead of reaching the null check in ServiceType.from.
        ServiceType serviceType = ServiceType.from(json.optString("serviceId"));
        String duration = json.optString("duration");
        String id = json.optString("id");
        // The array is turned back into JSON text and then parsed again by JsonListParser into
        // Image instances.
        List<Image> imageList = JsonListParser.parseList(Image.class, JsonHelper.optJsonArray(json, "images").toString());
        String catchPhrase = json.optString("catchPhrase");
        String longDescription = json.optString("longDescription");
        String cast = json.optString("cast");
        String staff = json.optString("staff");
        String copyright = json.optString("copyright");
        // One DateMapper instance serves all three date keys below.
        DateMapper dateMapper = new DateMapper();
        f_2 startDate = dateMapper.fromJson(json.optString("startDate"));
        f_2 endDate = dateMapper.fromJson(json.optString("endDate"));
        f_2 expirationDate = dateMapper.fromJson(json.optString("expirationDate"));
        String videoUrl = json.optString("videoUrl");
        String videoId = json.optString("videoId");
        // optBoolean returns false when a key is absent, so every boolean flag read here defaults
        // to false.
        boolean drm = json.optBoolean("drm");
        String webUrl = json.optString("webUrl");
        // An absent or non-numeric lastPlayedPosition becomes 0.
        int lastPlayedPosition = json.optInt("lastPlayedPosition", 0);
        String streamingAvailability = json.optString("streamingAvailability");
        boolean allowPlaybackSpeedChange = json.optBoolean("allowPlaybackSpeedChange");
        boolean externalPlaybackPermission = json.optBoolean("externalPlaybackPermission");
        boolean embeddingPermission = json.optBoolean("embeddingPermission");
        InStreamAd inStreamAd = InStreamAd.from(JsonHelper.optJsonObject(json, "inStreamAd"));
        // This local name differs from the field name; it reaches the concurrencyLimitRequired
        // constructor parameter only by its position in the argument list.
        boolean concurrentLimitRequired = json.optBoolean("concurrencyLimitRequired");
        boolean authRequired = json.optBoolean("authRequired");
        Map<String, String> streamBeacon = JsonHelper.toStringMap(JsonHelper.optJsonObject(json, "streamBeacon"));
        boolean premiumGyaoMembershipRequired = json.optBoolean("premiumGyaoMembershipRequired");
        boolean premiumMembershipRequired = json.optBoolean("premiumMembershipRequired");
        boolean renting = json.optBoolean("renting");
        boolean rentalRequired = json.optBoolean("rentalRequired");
        LinkUlt ult = LinkUlt.from(JsonHelper.optJsonObject(json, "ult"));
        // The arguments follow the constructor's parameter order, not the field order; serviceType
        // is third. Many neighbouring arguments are Strings or booleans, so a misplaced one still
        // compiles but silently swaps values.
        return new Video(
                title, duration, serviceType, id, imageList, catchPhrase, longDescription, cast, staff, copyright,
                startDate, endDate, expirationDate, videoUrl, videoId, drm, webUrl, lastPlayedPosition,
                streamingAvailability, allowPlaybackSpeedChange, externalPlaybackPermission, embeddingPermission,
                inStreamAd, concurrentLimitRequired, authRequired, streamBeacon, premiumGyaoMembershipRequired, premiumMembershipRequired,
                renting, rentalRequired, ult
        );
    }

    /**
     * Builds a list with the same length and order as the array by converting each element through
     * from(JSONObject); an empty array gives an empty list.
     */
    public static List<Video> from(JSONArray jsonArray) {
        // Pre-sized to the array length so the list does not have to grow while it is filled.
        List<Video> videoList = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject videoJson = JsonHelper.objectAt(jsonArray, i);
            Video video = Video.from(videoJson);
            videoList.add(video);
        }
        return videoList;
    }

    /**
     * Stores each argument as given, without copying or validation; any caller other than from
     * must keep exactly this parameter order.
     */
    public Video(
            String title, String duration, ServiceType serviceType, String id, List<Image> imageList,
            String catchPhrase, String longDescription, String cast, String staff, String copyright,
            f_2 startDate, f_2 endDate, f_2 expirationDate,
            String videoUrl, String videoId, boolean drm, String webUrl, int lastPlayedPosition,
            String streamingAvailability, boolean allowPlaybackSpeedChange, boolean externalPlaybackPermission,
            boolean embeddingPermission, InStreamAd inStreamAd,
            boolean concurrencyLimitRequired, boolean authRequired,
            Map<String, String> streamBeacon, boolean premiumGyaoMembershipRequired, boolean premiumMembershipRequired,
            boolean renting, boolean rentalRequired, LinkUlt ult
    ) {
        this.title = title;
        this.duration = duration;
        this.serviceType = serviceType;
        this.id = id;
        this.imageList = imageList;
        this.catchPhrase = catchPhrase;
        this.longDescription = longDescription;
        this.cast = cast;
        this.staff = staff;
        this.copyright = copyright;
        this.startDate = startDate;
        this.endDate = endDate;
        this.expirationDate = expirationDate;
        this.videoUrl = videoUrl;
        this.videoId = videoId;
        this.drm = drm;
        this.webUrl = webUrl;
        this.lastPlayedPosition = lastPlayedPosition;
        this.streamingAvailability = streamingAvailability;
        this.allowPlaybackSpeedChange = allowPlaybackSpeedChange;
        this.externalPlaybackPermission = externalPlaybackPermission;
        this.embeddingPermission = embeddingPermission;
        this.inStreamAd = inStreamAd;
        this.concurrencyLimitRequired = concurrencyLimitRequired;
        this.authRequired = authRequired;
        this.streamBeacon = streamBeacon;
        this.premiumGyaoMembershipRequired = premiumGyaoMembershipRequired;
        this.premiumMembershipRequired = premiumMembershipRequired;
        this.renting = renting;
        this.rentalRequired = rentalRequired;
        this.ult = ult;
    }

    /**
     * The id is read as colon-separated segments: for "a:b:c" this returns "a", programId returns
     * "b" and videoId returns "c". With fewer than three segments all three helpers return "".
     * Extra segments are ignored, so "a:b:c:d" still gives "a".
     */
    public static String cpId(Video video) {
        // String.split drops trailing empty strings, so "a:b:" splits into two tokens and yields
        // "". A null id throws here.
        String[] idTokens = video.getId().split(":");
        return idTokens.length >= 3 ? idTokens[0] : "";
    }

    public static String programId(Video video) {
        String[] idTokens = video.getId().split(":");
        return idTokens.length >= 3 ? idTokens[1] : "";
    }

    /**
     * Differs from getVideoId(), which returns the separate "videoId" JSON key instead of the
     * third id segment.
     */
    public static String videoId(Video video) {
        String[] idTokens = video.getId().split(":");
        return idTokens.length >= 3 ? idTokens[2] : "";
    }

    /**
     * サービスタイプに対応するサービスIDを取得する。
     *
     * @return サービスID
     */
    public String getServiceId() {
        // For UNKNOWN this returns "", so the original unrecognised serviceId text cannot be
        // recovered from a parsed Video.
        return serviceType.asId();
    }

    /**
     *
     * @return true: レンタル作品である
     */
    public boolean isRenting() {
        return renting;
    }

    /**
     *
     * @return true: レンタル加入が必要
     */
    public boolean rentalRequired() {
        return rentalRequired;
    }

    /**
     *
     * @return true: 再生速度変更が許可されている
     */
    public boolean allowPlaybackSpeedChange() {
        return allowPlaybackSpeedChange;
    }

    /**
     * @return true : 外部再生が許可されている
     */
    public boolean externalPlaybackPermission() {
        return externalPlaybackPermission;
    }

    /**
     * @return true: DRM動画
     */
    public boolean isDrm() {
        return drm;
    }

    /**
     * @return true: 埋め込み再生許可あり
     */
    public boolean embeddingPermission() {
        return embeddingPermission;
    }

    /**
     * プレミアムGYAO会員であることを必要とする動画の場合にtrueになる。
     */
    public boolean premiumGyaoMembershipRequired() {
        return premiumGyaoMembershipRequired;
    }

    /**
     * プレミアム会員であることを必要とする動画の場合にtrueになる。
     */
    public boolean premiumMembershipRequired() {
        return premiumMembershipRequired;
    }

    /**
     * 同時視聴制限を受ける動画の場合にtrueになる。
     */
    public boolean concurrencyLimitRequired() {
        return concurrencyLimitRequired;
    }

    /**
     * 認証が必要かどうか。
     *
     * @return true : 認証が必要
     */
    public boolean authRequired() { return authRequired; }

    /**
     * 強制再生される広告が含まれているかを判定する。
     *
     * @return true : 強制再生される広告がある
     */
    public boolean hasForcePlaybackAd() {
        // Returns true at the first ad flagged for forced playback, and an empty ad list gives
        // false. inStreamAd is dereferenced directly, so it must not be null here.
        for (InStreamAd.VideoAd videoAd : inStreamAd.getAds()) {
            if (videoAd.isForcePlayback()) {
                return true;
            }
        }
        return false;
    }

}
