/*
 * Creates and binds list rows for Info items. Binding stores the Info in the root view's tag, sets
 * the text colour from the Info's type and calls the item's onAction. The click listener set up in
 * each holder reads that tag again at tap time, so it always acts on the item most recently bound
 * to that holder.
 */
package app.article2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemInfoBinding
import app.event.TextValue
import app.sportsdata.nativead.NativeAdData
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Info

class InfoViewDelegate : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        // Without a parent there is no context to inflate with, so no holder is made.
        val context: Context = parent?.context ?: return null
        val layoutInflater = LayoutInflater.from(context)
        val binding: ItemInfoBinding =
            ItemInfoBinding.inflate(layoutInflater, parent, false)
        return InfoViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder?, item: Any?) {
        // A holder of another type, or an item that is not an Info, leaves the row as it is.
        if (viewHolder !is InfoViewHolder || item !is Info) return

        // dataBinding先で各View要素にバインド
        viewHolder.binding.info = item
        // The click handler reads the Info back from this tag, so without it a tap does nothing.
        viewHolder.binding.root.tag = item
        // 種別に応じて文字色を赤または黒に設定
        val infoTextColor = viewHolder.binding.root.context
            .let { ContextCompat.getColor(it, colorResId(item.type)) }
        viewHolder.binding.infoText.setTextColor(infoTextColor)
        // impressionロガーのセット
        viewHolder.impression = item.adData
        // This runs on each bind, so scrolling a row back into view fires it again.
        item.customLog?.onAction()
    }

    class InfoViewHolder(val binding: ItemInfoBinding) : RecyclerView.ViewHolder(
        binding.getRoot()
    ) {
        /**
         * Holds the ad data of the last bound item.
         */
        var impression: NativeAdData? = null

        companion object {
            private fun onItemClick(holder: InfoViewHolder, v: View) {
                // The tag is read when the tap happens, not when the listener is set, so a
                // recycled holder acts on its current item.
                var tag = holder.binding.root.tag
                var info: Info? = null
                if (tag is Info) {
                    info = tag
                }
                // リンクURLの通知と、Actionの計測・リンク先遷移を実施
                info?.let {
                    // On tap, a present linkUrl is posted first. Then onDismiss runs, then
                    // onActionWithContext.
                    it.linkUrl?.let {
                        EventBus.getDefault().post(TextValue(it))
                    }
                    it.customLog?.apply {
                        onDismiss()
                        onActionWithContext(holder.binding.root.context)
                    }
                }
            }
        }

        init {
            // Set once when the holder is created and kept through rebinding.
            binding.root.setOnClickListener(View.OnClickListener { v -> onItemClick(this, v) })
        }
    }

    /**
     * The when covers both colours, so a new TypeColor value will not compile until it is mapped
     * here.
     */
    private fun colorResId(colorTheme: Info.TypeColor): Int {
        return when (colorTheme) {
            Info.TypeColor.RED -> R.color.info_color_red
            Info.TypeColor.BLACK -> R.color.info_color_black
        }
    }
}
