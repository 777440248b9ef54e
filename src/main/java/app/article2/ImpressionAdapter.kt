/*
 * Base RecyclerView adapter that hands each holder's window attach and detach to the two abstract
 * hooks, after the base adapter's own handling. It also gives subclasses helpers that register
 * native ad data with the shared AdManager instance. Both helpers do nothing for a null ad.
 */
package app.article2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.links.AdManager
import app.sportsdata.nativead.NativeAdData

/**
 * インプレッション計測用のAdapter基底クラス
 */
abstract class ImpressionAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Goes to the AdManager singleton, so it is not limited to items registered through this
     * adapter.
     */
    fun clearTracking() {
        AdManager.getInstance().clearAll()
    }

    // ViewHolderがWindowにアタッチ/デタッチされた時に呼ばれる
    abstract fun onItemAttached(holder: RecyclerView.ViewHolder)
    abstract fun onItemDetached(holder: RecyclerView.ViewHolder)

    /**
     * Unlike trackItemView, this registers the ad with the context only, with no view.
     */
    protected fun trackItem(adNativeData: NativeAdData?) {
        if (adNativeData == null) return
        AdManager.getInstance()
                .trackAd(adNativeData, context)
    }

    // 表示されたViewとあわせてImpressionを登録する
    protected fun trackItemView(adNativeData: NativeAdData?, view: View) {
        if (adNativeData == null) return
        AdManager.getInstance().trackImpression(adNativeData, view)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        onItemAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        onItemDetached(holder)
    }
}
