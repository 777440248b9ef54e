/*
 * Keeps a process-wide map from popup id to SelectionListener in a ConcurrentHashMap; putPopup
 * replaces any listener already stored under that id.
 */
package app.feedback.popup

import java.util.concurrent.ConcurrentHashMap

object PopupRegistry {
  private val popups = ConcurrentHashMap<String, SelectionListener>()

  fun getPopup(id: String): SelectionListener? = popups[id]

  fun putPopup(id: String, listener: SelectionListener) {
    popups[id] = listener
  }

  fun removePopup(id: String?) {
    // Null or empty ids are ignored, since ConcurrentHashMap rejects null keys.
    if (id.isNullOrEmpty()) return
    popups.remove(id)
  }
}
