/*
 * Event wrapping a single genre list item for delivery to subscribers.
 */
package app.event

import app.ad.GenreListItem

class ItemHolder  (val item: GenreListItem)
