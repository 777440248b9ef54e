package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

// The base class takes non-null values, so this constructor always fails.
class EmptyTopGameModel protected constructor() : TextPairBaseModel(null as String, null as String) {

    /**
     * Returns 2001, distinct from TopGameModel's 2201.
     */
    override fun contentType(): Int {
        return 2001
    }
}
