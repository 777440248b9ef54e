package adview;

/**
 * The callback a carousel image view holds for its ad view; the image view itself calls none of
 * its members.
 */
public interface AdBaseView {
}
