/*
 * Pairs a flag enabling the promotion with a numeric display interval.
 */
package fido.promotion

data class LocalAuthenticationPromotionOptions(
        val promotionEnabled: Boolean,
        val displayInterval: Long)
