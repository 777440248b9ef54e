package app.event

/**
 * Posted when a game detail request has started.
 */
class GameDetailLoadingEvent
