package app.event

/**
 * Posted when the refine calendar's schedule could not be loaded; the calendar screen then closes
 * and asks the game list to reload.
 */
class DateRefineCalendarEvent
