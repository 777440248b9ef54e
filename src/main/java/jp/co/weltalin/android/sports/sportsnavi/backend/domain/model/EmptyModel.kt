/*
 * ContentItem of content type 24 with no data, using the interface's default spec.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class EmptyModel : ContentItem {

    override fun contentType(): Int {
        return 24
    }

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }
}
