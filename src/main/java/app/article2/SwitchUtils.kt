/*
 * Extensions that remove the click and touch listeners from framework and AppCompat switches by
 * setting each to null.
 */
package app.article2

import android.widget.Switch
import androidx.appcompat.widget.SwitchCompat

/**
 * 設定済みのクリック/タッチリスナーを解除する
 */
fun Switch.clearSwitchListeners() {
    setOnClickListener(null)
    setOnTouchListener(null)
}

fun SwitchCompat.clearSwitchCompatListeners() {
    setOnClickListener(null)
    setOnTouchListener(null)
}
