/*
 * Callbacks a push tracker implements for receipt and opening of a notification.
 */
package app.tracking

import android.content.Context
import android.os.Bundle

interface PushEventListener {

    fun onReceive(context: Context, bundle: Bundle)
    fun onOpen(context: Context, bundle: Bundle)
}
