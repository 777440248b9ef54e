/*
 * Holds one product's ten text fields, each with a getter and a setter and no other behavior.
 * Every field, price and rating included, is a String kept exactly as it was set, and every field
 * starts as null.
 */
package app.sportsdata.nativead;

/**
 * One product of a product ad, as ProductParser reads it: title, image, landing page, price, badge, rating, description and design code.
 */
public class ProductItem {
    private String title;
    private String imageUrl;
    private String lpUrl;
    /**
     * The price is kept as text, so nothing here parses or formats it as a number.
     */
    private String price;
    /**
     * Badge type and badge text are separate fields; setting one leaves the other unchanged.
     */
    private String badgeType;
    private String badgeText;
    /**
     * The rating is text as well; no conversion to a number happens in this class.
     */
    private String ratingStars;
    private String ratingText;
    private String description;
    /**
     * Stored as text with no check against any set of known codes.
     */
    private String itemDesignCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLpUrl() {
        return lpUrl;
    }

    public void setLpUrl(String lpUrl) {
        this.lpUrl = lpUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(String badgeType) {
        this.badgeType = badgeType;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public String getRatingStars() {
        return ratingStars;
    }

    public void setRatingStars(String ratingStars) {
        this.ratingStars = ratingStars;
    }

    public String getRatingText() {
        return ratingText;
    }

    public void setRatingText(String ratingText) {
        this.ratingText = ratingText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItemDesignCode() {
        return itemDesignCode;
    }

    public void setItemDesignCode(String itemDesignCode) {
        this.itemDesignCode = itemDesignCode;
    }
}
