/*
 * Reports one viewing session to a DataLakeClient as a series of logs: "started" at the first
 * counted playing tick, "playing" at each further minute of played time, and "ended" when stop()
 * runs. start() gives the session a random id. onProgress() adds up played time from PLAYING
 * updates, scaled by playback rate. stop() sends the final log and clears the session state.
 * sendLog builds each log from defaultParameters, extraParameters and per-log fields. Builder
 * assembles the default parameters once and hands them to the constructor.
 */
package jp.co.weltalin.gyao.foundation.player.task;

import android.annotation.SuppressLint;

import io.reactivex.m;

import java.util.Map;
import java.util.UUID;

import jp.co.weltalin.gyao.foundation.network.Connectivity;
import jp.co.weltalin.gyao.foundation.network.datalake.DataLakeClient;
import jp.co.weltalin.gyao.foundation.player.Player;
import jp.co.weltalin.gyao.foundation.player.PlaybackTask;

import kotlin.b0.d.j;
import kotlin.collections.i0;
import kotlin.n;
import kotlin.t;

public final class StreamLogTask implements PlaybackTask {
    public static final Companion Companion = new Companion(null);

    private static final String STATUS_STARTED = "started";
    private static final String STATUS_PLAYING = "playing";
    private static final String STATUS_ENDED = "ended";
    /**
     * 60000 ms; mark n of a session falls at n * INTERVAL_MS of played time.
     */
    private static final int INTERVAL_MS = 1000 * 60;

    private final DataLakeClient dataLakeClient;
    private final Connectivity connectivity;
    private final Map<String, Object> defaultParameters;
    private Map<String, ? extends Object> extraParameters;

    private String sessionId;
    /**
     * Logs sent in this session; the next mark is logCount * INTERVAL_MS, so 0 makes the first
     * counted tick send at once.
     */
    private int logCount;
    // -1 while no playback has been counted since the last reset
    private int playedMs;
    /**
     * Latest PLAYING info, kept because stop() receives no info of its own for the ended log.
     */
    private Player.PlaybackInfo lastInfo;


    public StreamLogTask(final DataLakeClient dataLakeClient,
                         final Connectivity connectivity,
                         final Map<String, ? extends Object> defaultParameters)
    {
        this.dataLakeClient = dataLakeClient;
        this.connectivity = connectivity;
        this.defaultParameters = (Map<String, Object>) defaultParameters;

        sessionId = "";
        playedMs = -1;
        lastInfo = new Player.PlaybackInfo();
        extraParameters = i0.f();
    }

    private void reset() {
        sessionId = "";
        logCount = 0;
        playedMs = -1;
        lastInfo = new Player.PlaybackInfo();
    }

    @SuppressLint("CheckResult")
    private void sendLog(final int currentMs, final Player.PlaybackInfo info, final String status) {
        // WLAN wins over Ethernet, and anything else is reported as carrier.
        final String nw = connectivity.isWlan() ? "wlan" : connectivity.isEthernet() ? "ethernet" : "carrier";
        // sec comes from integer division of currentMs, so 120000 gives 120 and 59999 gives 59;
        // pos is the info's position divided by 1000 the same way.
        final Map<String, Object> parameters = i0.l(
                i0.l(defaultParameters, extraParameters),
                i0.i(
                        t.a("sid", sessionId),
                        t.a("sec", currentMs / 1000),
                        t.a("pos", info.getPosition() / 1000),
                        t.a("playback_rate", info.getPlaybackRate().getValue()),
                        t.a("bitrate", info.getBitrate().getValue()),
                        t.a("state", status),
                        t.a("nw", nw)
                )
        );

        // Both callbacks are empty, so the response and any error are dropped, and nothing here
        // sends the log again.
        dataLakeClient.send(parameters).n(responseBody -> {}, throwable -> {});
    }


    @Override
    public void start() {
        // A session that has already counted playback keeps its id, so calling start() again
        // mid-session does not split its logs.
        if (playedMs != -1) {
            return;
        }

        sessionId = Companion.generateSessionId();
    }

    @Override
    public void onProgress(final Player.PlaybackInfo info, final int intervalSec) {
        // Non-PLAYING updates neither advance played time nor replace lastInfo.
        if (info.getStatus() != Player.Status.PLAYING) {
            return;
        }

        // The first counted tick only sets 0. With intervalSec 10 and rate 1.0, each later tick
        // adds 10000, so the sixth later tick reaches 60000. At rate 2.0 each tick adds 20000, so
        // the third later tick reaches 60000.
        playedMs = playedMs == -1 ? 0 : playedMs + Math.round(intervalSec * 1000 * info.getPlaybackRate().getValue());

        // one log per minute of playback
        if (playedMs >= logCount * INTERVAL_MS) {
            final String status = logCount == 0 ? STATUS_STARTED : STATUS_PLAYING;
            // The log reports the mark just crossed, not playedMs. At most one log goes out per
            // call, so a jump past several marks is caught up one mark per call.
            sendLog(logCount * INTERVAL_MS, info, status);
            logCount++;
        }

        lastInfo = info;
    }

    @Override
    public void stop() {
        // Without any counted playback there is no session to close, so no ended log is sent.
        if (playedMs == -1) {
            return;
        }

        // The ended log reports the actual played time, e.g. 75000 ms gives sec 75.
        sendLog(playedMs, lastInfo, STATUS_ENDED);
        // Clearing playedMs to -1 lets the next start() create a fresh session id.
        reset();
    }

    @Override
    public m<PlaybackTask.PlaybackEvent> events() {
        return m.empty();
    }

    @Override
    public void onCompleted() {
    }

    public final void addParameters(final Map<String, ? extends Object> parameters) {
        // reset() does not touch extraParameters, so values added here carry into later sessions.
        extraParameters = i0.l(extraParameters, parameters);
    }

    /**
     * Each value's string is sent under the "dev" key.
     */
    public enum Device {
        PHONE("phone"),
        TABLET("tablet"),
        TV("tv");

        private final String value;

        Device(final String value) { this.value = value; }

        public final String getValue() { return value; }
    }

    /**
     * UNKNOWN leaves out the "autoplay" key; AUTO_PLAY sends true and USER_ACTION sends false.
     */
    public enum Trigger {
        AUTO_PLAY,
        USER_ACTION,
        UNKNOWN
    }

    /**
     * Setters return the builder for chaining; build() turns the current field values into the
     * task's default parameters.
     */
    public static final class Builder {
        private final DataLakeClient dataLakeClient;
        private final Connectivity connectivity;
        private final String advertisingId;

        private Device device = Device.PHONE;
        private String playerName = "";
        private String page = "";
        private String referer = "";
        private boolean fullScreen;
        private Trigger trigger = Trigger.UNKNOWN;
        private boolean testMode;
        private String source = "";
        private String service = "gyao";
        private String pageType = "player";
        private String embedPos = "";
        private String vrUuid = "";

        public Builder(final DataLakeClient dataLakeClient, final Connectivity connectivity, final String advertisingId) {
            this.dataLakeClient = dataLakeClient;
            this.connectivity = connectivity;
            this.advertisingId = advertisingId;
        }

        public StreamLogTask build() {
            return new StreamLogTask(dataLakeClient, connectivity, buildParameters());
        }

        private Map<String, Object> buildParameters() {
            // These seven keys are included in every build.
            final Map<String, Object> parameters = i0.j(
                    t.a("apptype", "app"),
                    t.a("dev", device.getValue()),
                    t.a("os", "android"),
                    t.a("fs", fullScreen),
                    t.a("ifa", advertisingId),
                    t.a("service", service),
                    t.a("pagetype", pageType)
            );
            // Each optional key below is added only when its field is non-empty, so empty strings
            // never reach the logs.
            if (!playerName.isEmpty()) {
                final n<String, ?> entry = t.a("player", playerName);
                parameters.put(entry.c(), entry.d());
            }
            if (!page.isEmpty()) {
                final n<String, ?> entry = t.a("page", page);
                parameters.put(entry.c(), entry.d());
            }
            if (!referer.isEmpty()) {
                final n<String, ?> entry = t.a("referer", referer);
                parameters.put(entry.c(), entry.d());
            }
            if (trigger != Trigger.UNKNOWN) {
                final n<String, ?> entry = t.a("autoplay", trigger == Trigger.AUTO_PLAY);
                parameters.put(entry.c(), entry.d());
            }
            if (!source.isEmpty()) {
                final n<String, ?> entry = t.a("source", source);
                parameters.put(entry.c(), entry.d());
            }
            if (!embedPos.isEmpty()) {
                final n<String, ?> entry = t.a("embed_pos", embedPos);
                parameters.put(entry.c(), entry.d());
            }
            if (!vrUuid.isEmpty()) {
                final n<String, ?> entry = t.a("gy_vr_uuid", vrUuid);
                parameters.put(entry.c(), entry.d());
            }
            // "test" appears only in test mode; it is never sent as false.
            if (testMode) {
                final n<String, ?> entry = t.a("test", true);
                parameters.put(entry.c(), entry.d());
            }

            return i0.l(i0.f(), parameters);
        }

        public final Builder setDevice(final Device device) {
            this.device = device;
            return this;
        }

        public final Builder setPageType(final String pageType) {
            this.pageType = pageType;
            return this;
        }

        public final Builder setService(final String service) {
            this.service = service;
            return this;
        }

        public final Builder setVrUuid(final String vrUuid) {
            this.vrUuid = vrUuid;
            return this;
        }
    }
    
    public static final class Companion {
        private Companion() {
        }

        public Companion(j marker) {
            this();
        }

        public final String generateSessionId() {
            // A new random UUID string is made for each session that start() begins.
            String uuid = UUID.randomUUID().toString();
            return uuid;
        }
    }
}
