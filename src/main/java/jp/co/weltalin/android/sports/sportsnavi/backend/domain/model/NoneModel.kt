/*
 * AdModel variant with view type 12 that is never selected; the rest of its behaviour comes from
 * AdModel.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class NoneModel : AdModel() {

    override fun getViewType(): Int {
        return 12
    }

    override fun isSelected(): Boolean {
        return false
    }
}
