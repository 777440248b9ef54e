/*
 * Output buffer that remembers which decoder created it, so releasing it returns it to that
 * decoder's pool.
 */
package app.subtitle;

final class OwnedOutputBuffer extends SubtitleOutputBuffer {
    private final AbstractSubtitleDecoder owner;

    public OwnedOutputBuffer(AbstractSubtitleDecoder abstractSubtitleDecoder) {
        this.owner = abstractSubtitleDecoder;
    }

    @Override
    public final void release() {
        this.owner.releaseOutputBuffer(this);
    }
}
