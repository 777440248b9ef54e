/*
 * Describes a notification trigger event as an id paired with a display name, and offers one
 * factory per known event. Each factory builds a new instance, but data-class equality compares id
 * and name, so repeated calls compare equal.
 */
package app.ad

/**
 * 通知のトリガーとなるイベント情報
 */
data class AutoPushEvent(
    val id: String,
    val name: String
) {
    /**
     * Ids are lowercase keys; names are Japanese display labels.
     */
    companion object {
        fun contractEvent(): AutoPushEvent {
            return AutoPushEvent("contract", "契約更改")
        }

        fun announcementEvent(): AutoPushEvent {
            return AutoPushEvent("announcement", "公示")
        }

        fun pointEvent(): AutoPushEvent {
            return AutoPushEvent("point", "ゴール")
        }

        fun previewEvent(): AutoPushEvent {
            return AutoPushEvent("preview", "見どころ")
        }

        fun resultEvent(): AutoPushEvent {
            return AutoPushEvent("result", "試合結果")
        }

        fun startEvent(): AutoPushEvent {
            return AutoPushEvent("start", "試合開始")
        }

        fun starterEvent(): AutoPushEvent {
            return AutoPushEvent("starter", "スタメン")
        }

        fun transferEvent(): AutoPushEvent {
            return AutoPushEvent("transfer", "入退団情報")
        }
    }
}
