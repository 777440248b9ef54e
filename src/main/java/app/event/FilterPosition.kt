/*
 * Event pairing a filter key-value with its integer position.
 */
package app.event

import app.ad.KeyValue

class FilterPosition(val filter: KeyValue, val pos: Int)
