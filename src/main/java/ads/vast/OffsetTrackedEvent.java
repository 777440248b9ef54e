/*
 * Tracking URL with an offset, matched against its parsed value when the offset is set.
 */
package ads.vast;

public class OffsetTrackedEvent extends VastUrlState {
  private long offset;

  public OffsetTrackedEvent(final String url, final long offset) {
    super(url);
    this.offset = offset;
  }

  public boolean isMatchingOffset() {
    // Matches when offset is not -1, version is not 2, and the parsed second value equals offset.
    return offset != -1 && getVersion() != 2 && getParsed().second == offset;
  }
}
