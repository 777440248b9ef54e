package app.article2

import android.content.Context
import app.links.DebugStrings
import app.tracking.EventTypeLogger
import app.tracking.PickupLog
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.InfoItem
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Info

class InfoMapper {
    /**
     * Only the exact string "1" gives RED; null or any other value, such as "2", gives BLACK.
     */
    private fun toTypeColor(type: String?): Info.TypeColor {
        return if (type == "1") Info.TypeColor.RED else Info.TypeColor.BLACK
    }

    /**
     * Type, text and link each pass through DebugStrings first, and the Info is built without a
     * listener argument.
     */
    fun toInfo(response: InfoItem?): Info? {
        if (response == null) return null
        return Info(
            toTypeColor(
                DebugStrings.getStringChecked(
                    response.getType()
                )
            ),
            DebugStrings.getString(response.getText()),
            DebugStrings.getTestUrl(response.getLinkUrl())
        )
    }

    /**
     * Fields are used as they are, with no DebugStrings step, and the NoticeAction holds the entry
     * so its URL can be logged later.
     */
    fun toNoticeInfo(response: SportsTopResponse.NoticeItem?): Info? {
        if (response == null) return null
        return Info(
            toTypeColor(response.type),
            response.title,
            response.url,
            NoticeAction(response)
        )
    }

    /**
     * Only notice items carry an action. Binding calls onAction, which posts PickupLinkB. A tap
     * calls onDismiss, which posts PickupLinkA, then logs the notice URL.
     */
    private class NoticeAction(private val notice: SportsTopResponse.NoticeItem) : Info.CustomLogListener {
        override fun onAction() {
            EventBus.getDefault().post(PickupLog.PickupLinkB("notice", "_", "0"))
        }

        override fun onActionWithContext(context: Context?) {
            // With a null context it returns without logging.
            EventTypeLogger.getInstance(context ?: return).logNotice(notice.url)
        }

        override fun onDismiss() {
            EventBus.getDefault().post(PickupLog.PickupLinkA("notice", "_", "0"))
        }
    }

    companion object
}
