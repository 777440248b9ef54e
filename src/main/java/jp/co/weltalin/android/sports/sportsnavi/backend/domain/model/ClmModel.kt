/*
 * AdModel variant that supplies "clm_big" as its large image key and "clm_sml" as its small image
 * key.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class ClmModel : AdModel() {

    override fun largeImageKey(): String {
        return "clm_big"
    }

    override fun smallImageKey(): String {
        return "clm_sml"
    }
}
