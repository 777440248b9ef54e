/*
 * Event carrying an item key and its integer release type.
 */
package app.event

class ItemKeyEvent(val releaseType: Int, val key: String)
