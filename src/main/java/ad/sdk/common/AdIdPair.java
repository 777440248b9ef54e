/*
 * Holds two string ids that change together: the constructor calls setIds, and the single-field
 * setters are private, so callers can replace both ids but never just one.
 */
package ad.sdk.common;

public class AdIdPair {
    private String firstId;
    private String secondId;

    public AdIdPair(final String firstId, final String secondId) {
        this.setIds(firstId, secondId);
    }

    private void setSecondId(final String secondId) {
        this.secondId = secondId;
    }

    private void setFirstId(final String firstId) {
        this.firstId = firstId;
    }

    public String getSecondId() {
        return secondId;
    }

    public String getFirstId() {
        return firstId;
    }

    /**
     * Sets first then second; nothing is validated, so null values are stored as given.
     */
    public void setIds(final String firstId, final String secondId) {
        this.setFirstId(firstId);
        this.setSecondId(secondId);
    }
}
