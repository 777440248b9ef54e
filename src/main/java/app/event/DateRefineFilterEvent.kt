package app.event

/**
 * Posted when the filter bar of the refine calendar is tapped, to open or close the filter list.
 */
class DateRefineFilterEvent
