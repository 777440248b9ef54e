package app.refresh

/**
 * Posted by PushSettingState when the push server accepted the settings sent by register.
 */
class SettingSuccessEvent
