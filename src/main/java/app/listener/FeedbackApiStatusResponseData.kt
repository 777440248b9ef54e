/*
 * Pairs two nullable Boolean values, bl and en, in a data class.
 */
package app.listener

data class FeedbackApiStatusResponseData(
    val bl: Boolean?,
    val en: Boolean?
)
