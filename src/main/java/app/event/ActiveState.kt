/*
 * Event holding one flag that says whether something is active.
 */
package app.event

class ActiveState (val isActive: Boolean)
