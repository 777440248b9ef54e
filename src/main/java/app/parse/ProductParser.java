/*
 * Builds a ProductItem from one product JSON object, reading its title, image URL, landing-page
 * URL, price, badge, rating, description and design code. A JSONException while reading makes the
 * whole result null instead of a partly filled item.
 */
package app.parse;

import org.json.JSONException;
import org.json.JSONObject;

import app.sportsdata.nativead.ProductItem;
import ads.log.JsonUtils;

public abstract class ProductParser {

    public static ProductItem parseProduct(JSONObject productObject) {

        ProductItem productItem = new ProductItem();

        // Unlike the banner and question parsers, this one catches JSONException itself. Callers
        // get null rather than an exception and cannot tell which field failed.
        try {

            productItem.setTitle(JsonUtils.getStringOrNull(productObject, "title"));

            // Image, badge and rating are nested objects. When one is absent its fields are simply
            // not set, and the remaining fields are still read.
            JSONObject imageObject = JsonUtils.getJsonObjectOrNull(productObject, "image");
            if (imageObject != null) {
                productItem.setImageUrl(JsonUtils.getStringOrNull(imageObject, "url"));
            }

            productItem.setLpUrl(JsonUtils.getStringOrNull(productObject, "lp_url"));

            productItem.setPrice(JsonUtils.getStringOrNull(productObject, "price"));

            JSONObject badgeObject = JsonUtils.getJsonObjectOrNull(productObject, "badge");
            if (badgeObject != null) {
                productItem.setBadgeType(JsonUtils.getStringOrNull(badgeObject, "type"));
                productItem.setBadgeText(JsonUtils.getStringOrNull(badgeObject, "text"));
            }

            JSONObject ratingObject = JsonUtils.getJsonObjectOrNull(productObject, "rating");
            if (ratingObject != null) {
                productItem.setRatingStars(JsonUtils.getStringOrNull(ratingObject, "stars"));
                productItem.setRatingText(JsonUtils.getStringOrNull(ratingObject, "text"));
            }

            productItem.setDescription(JsonUtils.getStringOrNull(productObject, "description"));

            productItem.setItemDesignCode(JsonUtils.getStringOrNull(productObject, "item_design_code"));

        } catch (JSONException e) {
            return null;
        }

        return productItem;
    }
}
