package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

// The base class takes a non-null text, so this constructor always fails.
class EmptyTextModel protected constructor() : TextBaseModel(null as String) {

    /**
     * Returns 2003, distinct from TextMessageModel's 2203.
     */
    override fun contentType(): Int {
        return 2003
    }
}
