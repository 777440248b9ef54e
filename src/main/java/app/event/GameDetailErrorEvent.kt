package app.event

/**
 * Posted when a game detail could not be loaded.
 */
class GameDetailErrorEvent
