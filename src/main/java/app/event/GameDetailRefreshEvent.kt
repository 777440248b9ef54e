package app.event

/**
 * Asks the game detail screen to load its detail again.
 */
class GameDetailRefreshEvent
