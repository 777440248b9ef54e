package app.feedback.popup

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import jp.co.weltalin.android.ads.data.EnqueteItem
import jp.co.weltalin.android.ads.feedback.popup.EnqueteDialogFragment
import kotlin.jvm.internal.Ref

class PopupClickListener(
  val stateRef: Ref.ObjectRef<Array<View>>,
  val yesText: TextView,
  val noText: TextView,
  val popup: EnqueteDialogFragment,
  val anchorView: View,
  val container: FrameLayout,
  val adData: EnqueteItem,
) : View.OnClickListener {
  
  /**
   * All state is captured at construction, and each click forwards it together with the clicked
   * view to EnqueteDialogFragment.onAnswerSelected.
   */
  override fun onClick(v: View) {
    EnqueteDialogFragment.onAnswerSelected(
      stateRef.element,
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
