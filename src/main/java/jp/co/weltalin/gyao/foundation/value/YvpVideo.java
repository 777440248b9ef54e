/*
 * Turns a video's JSON record, or an array of them, into immutable values holding the title,
 * duration, id, a beacon URL, log data, a validity verdict, a thumbnail, playable files and
 * in-stream ad data. The static from methods read each section through JsonHelper, keep the first
 * matching log entries and fold the Check flags into one reason. maxRateVideoUrl and
 * minRateVideoUrl then pick a stream URL from the parsed file list, preferring an adaptive HLS
 * entry over progressive ones.
 */
package jp.co.weltalin.gyao.foundation.value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import jp.co.weltalin.gyao.foundation.JsonHelper;
import lombok.AllArgsConstructor;
import lombok.Value;
import rx.Observable;
import rx.functions.Func2;

@AllArgsConstructor
@Value
public class YvpVideo {

    /**
     * A bitrate of 0 marks the adaptive HLS entry; VideoFile.from also reads a missing bitrate as
     * 0, so an HLS entry without one counts as adaptive.
     */
    private static final int YVP_BITRATE_ADAPTIVE = 0;
    String title;
    int duration;
    String id;
    String beaconUrl;
    public LogData logData;
    boolean valid;
    InvalidReason invalidReason;
    Image image;
    List<VideoFile> videoFileList;
    InStreamAd inStreamAd;

    /**
     * HLS entries with bitrate 0 are concatenated ahead of the one progressive entry left after
     * reduce, and first() takes the earliest, so an adaptive stream wins whenever one exists. With
     * files [hls 0, progressive 800, progressive 1500] and the max reducer the HLS URL is
     * returned; without the HLS entry it is the 1500 one. If neither kind exists, the blocking
     * call ends in an exception instead of returning a value.
     */
    private String adaptiveVideoFile(Func2<VideoFile, VideoFile, VideoFile> reducer) {
        return Observable.concat(
                // pick up adaptive stream if it is exist
                Observable.from(videoFileList)
                        .filter(videoFile -> videoFile.getDelivery().equals("hls"))
                        .filter(videoFile -> videoFile.getBitrate() == YVP_BITRATE_ADAPTIVE),
                // as a secondary, pick up progressive satisfied reduce condition
                Observable.from(videoFileList)
                        .filter(videoFile -> videoFile.getDelivery().equals("progressive"))
                        .reduce(reducer)
        )
                .map(VideoFile::getUrl)
                .toBlocking()
                .first();
    }

    /**
     * Each element is converted in array order; an empty array gives an empty list.
     */
    public static List<YvpVideo> from(JSONArray episodeArray) {
        List<YvpVideo> videos = new ArrayList<YvpVideo>();
        for (int i = 0, size = episodeArray.length(); i < size; i++) {
            videos.add(YvpVideo.from(JsonHelper.getObjectAt(episodeArray, i)));
        }
        return videos;
    }

    public static YvpVideo from(JSONObject json) {
        String title = json.optString("Title");
        int duration = json.optInt("Duration", 0);
        String id = json.optString("contentid");

        // Stays empty when no LogUrl entry has type stlog; only the first match is used.
        String beaconUrl = "";
        JSONObject logUrlSet = JsonHelper.getObject(json, "LogUrlSet");
        JSONArray logUrlArray = JsonHelper.getArray(logUrlSet, "LogUrl");
        for (int i = 0; i < logUrlArray.length(); i++) {
            JSONObject logUrl = JsonHelper.getObjectAt(logUrlArray, i);
            if (logUrl.optString("type").equals("stlog")) {
                beaconUrl = logUrl.optString("Url");
                break;
            }
        }

        // Starts from the blank LogData so the field is never null; the first entry whose Type is
        // dlstlog replaces it.
        LogData logData = LogData.empty();
        JSONObject logDataSet = JsonHelper.getObject(json, "LogDataSet");
        JSONArray logDataArray = JsonHelper.getArray(logDataSet, "LogData");
        for (int i = 0; i < logDataArray.length(); i++) {
            LogData item = LogData.from(JsonHelper.getObjectAt(logDataArray, i));
            if (item.isDataLakeStLog()) {
                logData = item;
                break;
            }
        }

        // Each later check overwrites the earlier reason, so when several flags are nonzero the
        // last one decides; for example Period=1 and Device=1 give DEVICE_DENIED, and Domestic
        // beats all others.
        JSONObject check = JsonHelper.getObject(json, "Check");
        InvalidReason invalidReason = InvalidReason.NOTHING;
        if (check.optInt("Period", 0) != 0) {
            invalidReason = InvalidReason.OUT_OF_TERM;
        }
        if (check.optInt("Status", 0) != 0) {
            invalidReason = InvalidReason.ACCESS_FORBIDDEN;
        }
        if (check.optInt("Domain", 0) != 0) {
            invalidReason = InvalidReason.DOMAIN_DENIED;
        }
        if (check.optInt("Device", 0) != 0) {
            invalidReason = InvalidReason.DEVICE_DENIED;
        }
        if (check.optInt("Domestic", 0) != 0) {
            invalidReason = InvalidReason.REGION_RESTRICTION_DENIED;
        }
        // True only when every checked flag is 0 or absent.
        boolean valid = invalidReason == InvalidReason.NOTHING;

        Image image = getImageFrom(JsonHelper.getObject(json, "Thumbnail"));

        JSONObject videoUrlSet = JsonHelper.getObject(json, "VideoUrlSet");
        JSONArray videoUrlArray = JsonHelper.getArray(videoUrlSet, "VideoUrl");
        List<VideoFile> videoFileList = VideoFile.from(videoUrlArray);

        InStreamAd inStreamAd = InStreamAd.fromYvp(JsonHelper.getObject(json, "AdSet"));

        return new YvpVideo(title, duration, id, beaconUrl, logData, valid, invalidReason, image, videoFileList, inStreamAd);
    }

    /**
     * Missing keys give a 0 width and height and an empty URL.
     */
    private static Image getImageFrom(JSONObject json) {
        int width = json.optInt("ThumbnailWidth", 0);
        int height = json.optInt("ThumbnailHeight", 0);
        String url = json.optString("ThumbnailUrl");
        return new Image(width, height, url);
    }

    @Value
    public static class LogData {
        String type;
        String token;
        String project;
        String dataset;
        public Data data;

        /**
         * Used when no dlstlog entry is present, giving blank strings and an io of 0.
         */
        static LogData empty() {
            return new LogData("", "", "", "", new Data("", 0, "", ""));
        }

        static LogData from(JSONObject json) {
            String type = json.optString("Type");
            String token = json.optString("Token");
            String project = json.optString("Project");
            String dataset = json.optString("Dataset");
            JSONObject dataJson = json.optJSONObject("Data");
            // A missing or non-object Data is replaced by an empty object, so the Data fields fall
            // back to empty strings and 0.
            Data data = Data.from(dataJson != null ? dataJson : new JSONObject());

            return new LogData(type, token, project, dataset, data);
        }

        public static class Data {
            String cid;
            int io;
            String pid;
            String sp;

            public Data(String cid, int io, String pid, String sp) {
                this.cid = cid;
                this.io = io;
                this.pid = pid;
                this.sp = sp;
            }

            static Data from(JSONObject json) {
                String cid = json.optString("cid");
                int io = json.optInt("io");
                String pid = json.optString("pid");
                String sp = json.optString("sp");

                return new Data(cid, io, pid, sp);
            }

            /**
             * Builds a new map on every call, with io boxed to an Integer, so callers may change
             * it without touching this object.
             */
            public Map<String, Object> getParams() {
                return new HashMap<String, Object>() {
                    {
                        put("cid", cid);
                        put("io", io);
                        put("pid", pid);
                        put("sp", sp);
                    }
                };
            }
        }

        /**
         * type comes from optString or from empty(), so it is never null here.
         */
        boolean isDataLakeStLog() {
            return type.equals("dlstlog");
        }
    }

    public enum InvalidReason {
        NOTHING,
        REGION_RESTRICTION_DENIED,
        DEVICE_DENIED,
        ACCESS_FORBIDDEN,
        OUT_OF_TERM,
        DOMAIN_DENIED
    }

    /**
     * The reducer keeps the later file only when its bitrate is strictly higher, so among equal
     * bitrates the first progressive file listed wins.
     */
    String maxRateVideoUrl() {
        return adaptiveVideoFile((url1, url2) -> url2.getBitrate() > url1.getBitrate() ? url2 : url1);
    }

    /**
     * Same as maxRateVideoUrl but keeps the strictly lower bitrate, so ties also go to the earlier
     * file.
     */
    String minRateVideoUrl() {
        return adaptiveVideoFile((url1, url2) -> url2.getBitrate() < url1.getBitrate() ? url2 : url1);
    }

    @Value
    private static class VideoFile {
        String url;
        int bitrate;
        String delivery;

        public static List<VideoFile> from(JSONArray videoUrlArray) {
            List<VideoFile> videoFiles = new ArrayList<VideoFile>();
            for (int i = 0, size = videoUrlArray.length(); i < size; i++) {
                videoFiles.add(VideoFile.from(JsonHelper.getObjectAt(videoUrlArray, i)));
            }
            return videoFiles;
        }

        public static VideoFile from(JSONObject json) {
            String url = json.optString("Url");
            // A missing bitrate reads as 0, which matches YVP_BITRATE_ADAPTIVE.
            int bitrate = json.optInt("bitrate", 0);
            String delivery = json.optString("delivery");

            return new VideoFile(url, bitrate, delivery);
        }
    }
}
