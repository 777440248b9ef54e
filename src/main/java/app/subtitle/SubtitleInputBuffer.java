/*
 * Sample input buffer with an extra timeUs that AbstractSubtitleDecoder passes on as the output's
 * stream offset.
 */
package app.subtitle;

import app.decoder.SampleInputBuffer;

public class SubtitleInputBuffer extends SampleInputBuffer {
    public long timeUs;

    public SubtitleInputBuffer() {
        super(1);
    }
}
