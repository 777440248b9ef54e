/*
 * Holds a single link URL, which cannot be changed once set.
 */
package app.article2

class UrlHolder(val linkUrl: String)
