/*
 * Callbacks a host activity implements to receive the logout dialog's outcome.
 */
package app.logout

import java.util.EventListener

interface LogoutListener:EventListener {
    fun onLoginWithOtherId()
    fun onLogoutCancelled()
    fun onLogoutDismissed()
    fun onLogoutConfirmed()
}
