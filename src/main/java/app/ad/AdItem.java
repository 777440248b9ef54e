/*
 * Contract for list items that report a view type code; SimpleAdItem returns 0 and BasicAdItem 1.
 */
package app.ad;

public interface AdItem {
    int getViewType();
}
