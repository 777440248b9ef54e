/*
 * Hosts a PushSettingFragment in the setting_push_fragment_frame container and creates the
 * activity-scoped SettingPushViewModel that the push fragments share.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity

class SettingPushActivity: YJSSBaseActivity() {

    private lateinit var viewModel: SettingPushViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_push)

        // The fragment is replaced on every onCreate call, including recreation with saved state.
        showPushFragment()

        viewModel = ViewModelProvider(this).get(SettingPushViewModel::class.java)
    }

    private fun showPushFragment() {
        supportFragmentManager.beginTransaction().run {
            replace(
                R.id.setting_push_fragment_frame,
                PushSettingFragment()
            )
            commit()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context : Context) = Intent(
            context,
            SettingPushActivity::class.java
        ).apply {
            // NEW_TASK lets the intent start from a non-activity context; CLEAR_TOP finishes any
            // activities above an existing instance in the task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }
}
