package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

/**
 * Carries no data; it supplies only view type 24 and the shared holder.
 */
class EmptyModel : ContentItem {

    override fun getViewType(): Int {
        return 24
    }

    override fun getHolder(): ContentItem.ItemSpec {
        return ContentItem.ContentItemDefaults.getHolder(this)
    }
}
