/*
 * ViewModel holding the push topic state, built from the application context so it does not hold
 * an activity.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.refresh.PushSettingState

class SettingPushViewModel(application: Application) : AndroidViewModel(application) {
    val topicStore: PushSettingState = PushSettingState(getApplication<Application>().applicationContext)
}
