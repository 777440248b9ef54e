package media;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

/**
 * Request audio focus and immediately abandon that without affecting other applications.
 */
public class AudioFocusHelper {

    @Nullable
    private AudioManager audioManager;

    /**
     * @param context Context
     */
    public AudioFocusHelper(@NonNull Context context) {
        // getSystemService may return null, so every method checks audioManager before using it.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Request audio focus and immediately release it.
     */
    public void requestAudioFocus() {
        if (audioManager==null) {
            return;
        }
        // Do nothing if other applications do not use audio or if volume is muted.
        if (!audioManager.isMusicActive() ||
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            return;
        }
        int result;
        AudioFocusRequest audioFocusRequest = null;
        // useFocusRequest is true on Android 8 and later, so this branch runs there. The
        // listener-based request runs on older versions or if that method is overridden to return false.
        if (useFocusRequest()) {
            audioFocusRequest = createFocusRequest();
            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            result = requestFocus(audioManager);
        }

        // If audio focus is not obtained, do nothing. (do not abandon audio focus)
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return;
        }

        // Focus is released as soon as it is granted. The same request object is passed on so the
        // system can match it to the one it granted.
        abandonFocusRequest(audioFocusRequest);
    }

    /**
     * @param audioManager audio manager
     */
    private int requestFocus(@NonNull AudioManager audioManager) {
        return audioManager.requestAudioFocus(createFocusListener(),
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * @param audioManager audio manager
     */
    private void abandonFocus(@NonNull AudioManager audioManager) {
        audioManager.abandonAudioFocus(createFocusListener());
    }

    @VisibleForTesting
    void abandonFocusRequest(@Nullable AudioFocusRequest req) {
        if (audioManager==null) {
            return;
        }
        // Falls back to the listener-based abandon whenever req is null, even when the request API
        // is in use.
        if (useFocusRequest() && req!=null) {
            audioManager.abandonAudioFocusRequest(req);
        } else {
            abandonFocus(audioManager);
        }
    }

    /**
     * Generate OnAudioFocusChangeListener necessary to request audio focus.
     */
    @VisibleForTesting
    public AudioManager.OnAudioFocusChangeListener createFocusListener() {
        return new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // No operation.
            }
        };
    }

    /**
     * Whether the AudioFocusRequest API is used.
     */
    @VisibleForTesting
    public boolean useFocusRequest() {
        // Overriding this to return false switches both request and abandon to the listener-based
        // calls.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * @return audio focus request
     */
    @TargetApi(26)
    @VisibleForTesting
    public AudioFocusRequest createFocusRequest() {
        // Media usage with music content matches STREAM_MUSIC, which the activity and volume check
        // above also uses.
        AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // AUDIOFOCUS_GAIN asks for focus of unknown duration, so other players treat it as a full
        // focus loss while it is held.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes)
                .build();
    }
}
