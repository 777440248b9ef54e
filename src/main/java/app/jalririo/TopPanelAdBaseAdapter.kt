/*
 * Base for the top panel ad delegates. Its AdHolder finds the ad icon overlay view. Once a
 * NativeAdData is assigned to model, updateOverlay binds the overlay with that ad's info, the
 * login state and a top-right position. Callers set model first, because updateOverlay does
 * nothing while model is null.
 */
package app.jalririo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.core.OptOutListener
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.sportsdata.nativead.NativeAdData
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.ads.YJIIconOverlayPosition
import jp.co.weltalin.android.ads.YJIIconOverlayView
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.yconnect.YJLoginManager

abstract class TopPanelAdBaseAdapter : ItemDelegate {
    abstract class AdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adOverlayView: YJIIconOverlayView = itemView.findViewById(R.id.ad_iIcon_overlay)
        //広告用
        var model: NativeAdData? = null

        /**
         * A new listener is built on each updateOverlay call. It posts a LinkEvent only for a
         * non-blank opt-out URL.
         */
        private fun createOptOutListener(): OptOutListener {
            return object : OptOutListener {
                override fun onOptOut(optoutUrl: String?) {
                    if (!optoutUrl.isNullOrBlank()) {
                        EventBus.getDefault().post(LinkEvent(optoutUrl, true))
                    }
                }
            }
        }

        fun updateOverlay() {
            //広告用
            model?.let { data ->
                adOverlayView.bind(
                    data.adInfo,
                    data.iconInfo,
                    data.inlineInfo,
                    YJLoginManager.isLoggedIn(itemView.context),
                    false,
                    YJIIconOverlayPosition.TOP_RIGHT,
                    this.createOptOutListener()
                )

            }
        }
    }
}
