package app.refresh

/**
 * Posted by PushSettingState when the push server refused the settings sent by register or could
 * not be reached.
 */
class SettingFailureEvent
