/*
 * Base for subtitle decoders built on the pooled decoder. Subclasses only turn a byte array into a
 * Subtitle. This class supplies the buffer types, wraps each decode result into an output buffer,
 * and hands released output buffers back to the base class.
 */
package app.subtitle;

import java.nio.ByteBuffer;

import app.decoder.PooledDecoder;

public abstract class AbstractSubtitleDecoder extends PooledDecoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException> implements SubtitleDecoder {
    private final String decoderName;

    protected AbstractSubtitleDecoder(String str) {
        // Pools of two input and two output buffers are handed to the base class.
        super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
        this.decoderName = str;
        setInitialInputBufferSize(1024);
    }

    /**
     * Receives the input buffer's backing array and its limit, so only the first i bytes are
     * sample data; z comes unchanged from decodeInput.
     */
    protected abstract Subtitle decode(byte[] bArr, int i, boolean z) throws SubtitleDecoderException;

    @Override
    protected final SubtitleInputBuffer createInputBuffer() {
        return new SubtitleInputBuffer();
    }

    @Override
    protected final SubtitleOutputBuffer createOutputBuffer() {
        // Each output buffer keeps a reference to this decoder, so calling release on it runs
        // releaseOutputBuffer here.
        return new OwnedOutputBuffer(this);
    }

    @Override
    protected final SubtitleDecoderException createUnexpectedDecodeException(Throwable th) {
        return new SubtitleDecoderException("Unexpected decode error", th);
    }

    @Override
    protected final SubtitleDecoderException decodeInput(SubtitleInputBuffer subtitleInputBuffer, SubtitleOutputBuffer subtitleOutputBuffer, boolean z) {
        try {
            ByteBuffer byteBuffer = subtitleInputBuffer.data;
            // The output takes the input's sampleTimeUs as its time and the input's timeUs as its
            // stream offset; when timeUs is Long.MAX_VALUE, initialize uses sampleTimeUs as the
            // offset instead.
            subtitleOutputBuffer.initialize(subtitleInputBuffer.sampleTimeUs, decode(byteBuffer.array(), byteBuffer.limit(), z), subtitleInputBuffer.timeUs);
            subtitleOutputBuffer.addFlag(Integer.MIN_VALUE);
            return null;
        } catch (SubtitleDecoderException e) {
            return e;
        }
    }

    /**
     * Reached from OwnedOutputBuffer.release, returning the buffer to the base class for reuse.
     */
    protected final void releaseOutputBuffer(SubtitleOutputBuffer subtitleOutputBuffer) {
        super.recycleOutputBuffer(subtitleOutputBuffer);
    }

    /**
     * The playback position is ignored; decoding here depends only on the sample bytes.
     */
    @Override
    public void setPositionUs(long j) {
    }
}
