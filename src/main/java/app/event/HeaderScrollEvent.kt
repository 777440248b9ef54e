/*
 * Header scroll event carrying in and out view ratios and pixel offsets.
 */
package app.event

class HeaderScrollEvent(
        val viewInRatio: Float,
        val viewOutRatio: Float,
        val topOffset: Int,
        val bottomOffset: Int
)
