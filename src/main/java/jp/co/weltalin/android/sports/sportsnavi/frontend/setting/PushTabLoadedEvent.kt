/*
 * Event carrying followed tabs grouped by parent genre after a successful load.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import app.ad.SspParentGenre
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab

class PushTabLoadedEvent(
    val tabsByKey: Map<SspParentGenre, List<Tab>>
)
