/*
 * Lists followed teams, one row per Tab showing its name, and posts a TabEvent on EventBus when a
 * row is tapped. addTeams appends rows, and removeTeamItems clears them again.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.databinding.LayoutSettingPushTeamBinding
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab

class SettingPushTeamItemLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private fun createItemView(event: Tab): View {
        val binding = LayoutSettingPushTeamBinding.inflate(LayoutInflater.from(context), null, false)

        binding.followTeamListText.text = event.name
        // The Tab in the tag is read back by onTeamItemClick, which posts nothing if the tag is
        // not a Tab.
        binding.container.tag = event // タップイベント用
        binding.container.setOnClickListener { onTeamItemClick(it) }

        return binding.root
    }

    private fun onTeamItemClick(view: View) {
        val tab = view.tag as? Tab ?: return
        EventBus.getDefault().post(TabEvent(tab))
    }

    fun removeTeamItems() {
        // Removing from the end keeps the remaining indices valid, and stopping at 1 keeps the
        // first child: with 4 children, indices 3, 2 and 1 are removed.
        for (i in childCount - 1 downTo 1) {
            removeViewAt(i)
        }
    }

    fun addTeams(tabList: List<Tab>) {
        tabList.forEach {
            addView(createItemView(it))
        }
    }
}
