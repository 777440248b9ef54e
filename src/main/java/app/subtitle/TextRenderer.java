/*
 * Plays a text track. It reads samples from the source, queues them into a SubtitleDecoder, takes
 * decoded outputs back, and publishes cues whenever playback crosses an event time. Cues go to the
 * listener directly, or through a Handler on the given looper. Two outputs are held: subtitle
 * waits until its start time, and nextSubtitle is the one currently shown. On a stream change the
 * old decoder is first sent a final input and drained, and only then rebuilt for the new format.
 * onStreamsChanged must create a decoder before render runs.
 */
package app.subtitle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

import app.player.FormatContainer;
import app.player.RendererException;
import app.player.TrackRenderer;
import app.util.Checks;
import app.util.MimeTypeUtil;

public final class TextRenderer extends TrackRenderer implements Handler.Callback {
    // 0: none, 1: stream changed, 2: waiting for the old decoder to finish before recreating it
    private int decoderReinitializationState;
    private final SubtitleListener listener;
    private final Handler handler;
    private final SubtitleDecoderFactory decoderFactory;
    private final FormatContainer formatHolder;
    private Format format;
    private SubtitleDecoder decoder;
    /**
     * Input buffer taken from the decoder but not yet queued; it is kept across render calls while
     * the source has no data.
     */
    private SubtitleInputBuffer inputBuffer;
    /**
     * Output dequeued from the decoder that is not current yet; it waits until its timeUs is
     * reached, or it marks end of stream.
     */
    private SubtitleOutputBuffer subtitle;
    /**
     * Output whose cues are currently shown; nextEventIndex points into its event times.
     */
    private SubtitleOutputBuffer nextSubtitle;
    /**
     * Index of the first event time in nextSubtitle not yet passed, or -1 when no output is
     * current.
     */
    private int nextEventIndex;
    private boolean inputStreamEnded;
    private boolean outputStreamEnded;

    public TextRenderer(SubtitleListener subtitleListener, Looper looper) {
        this(subtitleListener, looper, SubtitleDecoderFactory.DEFAULT);
    }

    public TextRenderer(SubtitleListener subtitleListener, Looper looper, SubtitleDecoderFactory subtitleDecoderFactory) {
        super(3);
        this.listener = Checks.checkNotNull(subtitleListener);
        // Without a looper, cues are delivered on the calling thread; with one, they are posted to
        // that looper and delivered in handleMessage.
        this.handler = looper == null ? null : new Handler(looper, this);
        this.decoderFactory = subtitleDecoderFactory;
        this.formatHolder = new FormatContainer();
    }

    private void clearCues() {
        updateOutput(Collections.emptyList());
    }

    /**
     * Long.MAX_VALUE means no further event: the index is -1 or past the last event. nextSubtitle
     * may be null only while the index is -1, and clearOutputBuffers keeps that true.
     */
    private long getNextEventTime() {
        int i = this.nextEventIndex;
        return (i == -1 || i >= this.nextSubtitle.getEventTimeCount()) ? Long.MAX_VALUE : this.nextSubtitle.getEventTime(i);
    }

    private void dispatchCues(List<Cue> list) {
        this.listener.onCues(list);
    }

    /**
     * Releases both held outputs and drops the pending input buffer without queueing it.
     */
    private void clearOutputBuffers() {
        this.inputBuffer = null;
        this.nextEventIndex = -1;
        SubtitleOutputBuffer subtitleOutputBuffer = this.nextSubtitle;
        if (subtitleOutputBuffer != null) {
            subtitleOutputBuffer.release();
            this.nextSubtitle = null;
        }
        SubtitleOutputBuffer subtitleOutputBuffer2 = this.subtitle;
        if (subtitleOutputBuffer2 != null) {
            subtitleOutputBuffer2.release();
            this.subtitle = null;
        }
    }

    /**
     * Needs an existing decoder. It resets the reinitialization state so the next decoder starts
     * with no pending stream change.
     */
    private void releaseDecoder() {
        clearOutputBuffers();
        this.decoder.release();
        this.decoder = null;
        this.decoderReinitializationState = 0;
    }

    /**
     * Builds the decoder for the latest format set by onStreamsChanged.
     */
    private void createDecoder() {
        releaseDecoder();
        this.decoder = this.decoderFactory.createDecoder(this.format);
    }

    private void updateOutput(List<Cue> list) {
        Handler handler = this.handler;
        if (handler != null) {
            // Message code 0 is the only one handleMessage accepts.
            handler.obtainMessage(0, list).sendToTarget();
        } else {
            dispatchCues(list);
        }
    }

    @Override
    protected void onStreamsChanged(Format[] formatArr, long j) throws RendererException {
        Format format = formatArr[0];
        this.format = format;
        if (this.decoder != null) {
            this.decoderReinitializationState = 1;
        } else {
            this.decoder = this.decoderFactory.createDecoder(format);
        }
    }

    @Override
    public int getFormatSupport(Format format) {
        if (this.decoderFactory.supportsFormat(format)) {
            return TrackRenderer.isDrmSupported(null, format.i) ? 4 : 2;
        }
        if (MimeTypeUtil.isTextType(format.f)) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean isEnded() {
        return this.outputStreamEnded;
    }

    @Override
    public boolean isReady() {
        // Reports ready whatever the buffer state.
        return true;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only message 0, posted by updateOutput, is expected.
        if (message.what != 0) {
            throw new IllegalStateException();
        }
        dispatchCues((List) message.obj);
        return true;
    }

    @Override
    public void render(long j, long j2) throws RendererException {
        boolean z;
        if (this.outputStreamEnded) {
            return;
        }
        // A new output is dequeued only when none is waiting, and the decoder is given the
        // position first.
        if (this.subtitle == null) {
            this.decoder.setPositionUs(j);
            try {
                this.subtitle = this.decoder.dequeueOutputBuffer();
            } catch (SubtitleDecoderException e) {
                throw RendererException.forRenderer(e, getIndex());
            }
        }
        // In any state other than 2, render stops after dequeuing output.
        if (getState() != 2) {
            return;
        }
        // Steps past every event time already reached, and z records that the shown cues changed.
        // With events at 100, 200 and 300, index 0 and j=250, the index moves to 2 and z is set.
        if (this.nextSubtitle != null) {
            long nextEventTime = getNextEventTime();
            z = false;
            while (nextEventTime <= j) {
                this.nextEventIndex++;
                nextEventTime = getNextEventTime();
                z = true;
            }
        } else {
            z = false;
        }
        SubtitleOutputBuffer subtitleOutputBuffer2 = this.subtitle;
        if (subtitleOutputBuffer2 != null) {
            // An end-of-stream output ends rendering only when no event was crossed in this call
            // and the current subtitle has no events left. If a decoder swap is pending, the new
            // decoder is built instead.
            if (subtitleOutputBuffer2.isEndOfStream()) {
                if (!z && getNextEventTime() == Long.MAX_VALUE) {
                    if (this.decoderReinitializationState == 2) {
                        createDecoder();
                    } else {
                        clearOutputBuffers();
                        this.outputStreamEnded = true;
                    }
                }
            } else if (this.subtitle.timeUs <= j) {
                SubtitleOutputBuffer subtitleOutputBuffer3 = this.nextSubtitle;
                if (subtitleOutputBuffer3 != null) {
                    subtitleOutputBuffer3.release();
                }
                SubtitleOutputBuffer subtitleOutputBuffer4 = this.subtitle;
                this.nextSubtitle = subtitleOutputBuffer4;
                this.subtitle = null;
                this.nextEventIndex = subtitleOutputBuffer4.getNextEventTimeIndex(j);
                z = true;
            }
        }
        // Cues are looked up in the current output at j and sent only when something changed.
        if (z) {
            updateOutput(this.nextSubtitle.getCues(j));
        }
        // While the old decoder drains after its last input, nothing more is fed to it.
        if (this.decoderReinitializationState == 2) {
            return;
        }
        // Feeds the decoder until the source ends, the decoder has no free input buffer, or the
        // source has nothing now.
        while (!this.inputStreamEnded) {
            try {
                if (this.inputBuffer == null) {
                    SubtitleInputBuffer subtitleInputBufferD = this.decoder.dequeueInputBuffer();
                    this.inputBuffer = subtitleInputBufferD;
                    if (subtitleInputBufferD == null) {
                        return;
                    }
                }
                // On a stream change, the next free input buffer is queued with flag 4 instead of
                // sample data. State 2 then stops feeding until the end-of-stream branch above
                // calls createDecoder.
                if (this.decoderReinitializationState == 1) {
                    this.inputBuffer.setFlags(4);
                    this.decoder.queueInputBuffer(this.inputBuffer);
                    this.inputBuffer = null;
                    this.decoderReinitializationState = 2;
                    return;
                }
                int readResult = readFromSource(this.formatHolder, this.inputBuffer, false);
                // On -4 the filled buffer is queued, and input is marked ended if the buffer
                // carries end of stream. On -3 feeding stops until the next render call. Any other
                // result loops again with the same buffer.
                if (readResult == -4) {
                    if (this.inputBuffer.isEndOfStream()) {
                        this.inputStreamEnded = true;
                    } else {
                        SubtitleInputBuffer subtitleInputBuffer = this.inputBuffer;
                        // timeUs is copied from the held format's B field; the decoder later uses
                        // it as the output's stream offset.
                        subtitleInputBuffer.timeUs = this.formatHolder.format.B;
                        subtitleInputBuffer.flip();
                    }
                    this.decoder.queueInputBuffer(this.inputBuffer);
                    this.inputBuffer = null;
                } else if (readResult == -3) {
                    return;
                }
            } catch (SubtitleDecoderException e2) {
                throw RendererException.forRenderer(e2, getIndex());
            }
        }
    }

    @Override
    protected void onDisabled() {
        this.format = null;
        clearCues();
        releaseDecoder();
    }

    @Override
    protected void onPositionReset(long j, boolean z) {
        clearCues();
        this.inputStreamEnded = false;
        this.outputStreamEnded = false;
        if (this.decoderReinitializationState != 0) {
            createDecoder();
        } else {
            clearOutputBuffers();
            this.decoder.flush();
        }
    }
}
