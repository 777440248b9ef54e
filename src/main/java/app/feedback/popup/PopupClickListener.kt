package app.feedback.popup

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import jp.co.weltalin.android.ads.data.d
import jp.co.weltalin.android.ads.feedback.popup.b_2
import kotlin.jvm.internal.s0_2

class PopupClickListener(
  val stateRef: s0_2,
  val yesText: TextView,
  val noText: TextView,
  val popup: b_2,
  val anchorView: View,
  val container: FrameLayout,
  val adData: d,
) : View.OnClickListener {
  
  /**
   * All state is captured at construction, and each click forwards it together with the clicked
   * view to b_2.f.
   */
  override fun onClick(v: View) {
    b_2.f(
      stateRef,
      yesText,
      noText,
      popup,
      anchorView,
      container,
      adData,
      v
      )
  }

}
