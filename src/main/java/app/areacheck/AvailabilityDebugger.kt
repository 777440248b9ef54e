package app.areacheck

/**
 * Debug hook of the area check. AreaChecker takes one optionally; it holds no state yet.
 */
class AvailabilityDebugger
