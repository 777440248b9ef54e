/*
 * Event carrying the Tab whose push settings should open.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab

class TabEvent(val tab: Tab) {
}
