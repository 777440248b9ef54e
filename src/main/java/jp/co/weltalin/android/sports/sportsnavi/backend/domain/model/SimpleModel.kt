/*
 * ContentItem of content type 10 that also acts as a ValueSource whose value is always 102.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.model.ValueSource

class SimpleModel : ContentItem, ValueSource {

    override fun contentType(): Int {
        return 10
    }

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }

    override fun getValue(): Int {
        return 102
    }
}
