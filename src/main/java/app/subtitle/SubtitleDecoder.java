/*
 * Buffer decoder for subtitle samples that can also be told the current playback position.
 */
package app.subtitle;

import app.decoder.BufferDecoder;

public interface SubtitleDecoder extends BufferDecoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException> {
    void setPositionUs(long j);
}
