package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.model.ValueSource

class SimpleModel : ContentItem, ValueSource {

    override fun getViewType(): Int {
        return 10
    }

    override fun getHolder(): ContentItem.ItemSpec {
        return ContentItem.ContentItemDefaults.getHolder(this)
    }

    /**
     * The same constant 102 for every instance, separate from the view type 10.
     */
    override fun getValue(): Int {
        return 102
    }
}
