/*
 * Shows a single tab's genre content on its own screen. It is opened either for a result from a
 * deep link through startForResult or plainly through start, and both pack the tab id and options
 * into intent extras that onCreate and the private getters read back. onCreate saves the submenu
 * type and may send logged-out team tabs to a promotion screen. It then sets up the toolbar, adds
 * a GenreTabsFragment, and either shows the add-team dialog or opens a web page. The toolbar's
 * setting icon lets the user add the tab to their configured tabs once, depending on the remaining
 * slot count, and deep links raised from the content go to DeepLinkDispatcher or reopen this
 * activity for another tab.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.tab

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import app.genre.GenreTabsFragment
import app.links.StringUtils
import app.links.WebIntentBuilder
import app.push.LoginHelper
import app.push.TabRepository
import app.refresh.DeepLinkDispatcher
import app.article2.ConfirmDialogFragment
import app.tracking.TabAddTracker
import dialog.AddTeamDialog
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager
import jp.co.weltalin.android.sports.sportsnavi.YJSSTeamPromotionActivity
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkOpenTab
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToTab
import jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.ArticleClickEventResolveActivity

class TabIndependenceActivity : ArticleClickEventResolveActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yjssindependencecompe)
        // Without a tab id nothing below runs, so no toolbar, fragment, dialog or web page is set
        // up.
        val tabId = intent.getStringExtra(ARG_DISPLAY_TAB_ID) ?: return

        // Picks the page to open: the view-URL extra when it is non-empty, else the view-URI extra
        // when that is non-empty, else the original view-URL value. That last value is then null
        // or empty, so the web step at the end is skipped. For example, a null URL with a
        // non-empty URI extra yields the URI.
        val viewUrl = intent.getStringExtra(ARG_VIEW_URL).let { viewUrl ->
            if (viewUrl.isNullOrEmpty()) {
                val viewUri = intent.getStringExtra(ARG_VIEW_URI)
                if (viewUri.isNullOrEmpty()) {
                    viewUrl
                } else {
                    viewUri
                }
            } else {
                viewUrl
            }
        }

        val tabType = intent.getStringExtra(ARG_DISPLAY_TAB_TYPE)

        // A missing tab type is stored as an empty string through nullToEmpty.
        TabConfigManager().saveSubmenuType(applicationContext, tabId, StringUtils.nullToEmpty(tabType))

        // Team tabs need a login unless the screen was opened from a push action. A logged-out,
        // non-push open goes to the promotion screen, and this activity closes before any toolbar
        // or fragment setup.
        if (TabConfigManager.isTeamTabId(tabId) && !isLoggedIn && !isActionPush) {
            startActivity(createIntent(YJSSTeamPromotionActivity::class.java, Bundle()))
            finish()
            return
        }
        setupToolbar(tabId)
        // On recreation the fragment manager restores the fragment itself, so adding it only on a
        // fresh start avoids a second copy in the frame.
        if (savedInstanceState == null) {
            val fragment = GenreTabsFragment.newInstance(tabId)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.compe_fragment_frame, fragment)
                    .commit()
        }
        // The add-team dialog takes precedence, so the web page opens only when no dialog is
        // requested.
        if (shouldShowDialog) {
            AddTeamDialog.show(supportFragmentManager, tabId, teamId);
        } else if (!viewUrl.isNullOrEmpty()) {
            val intent = WebIntentBuilder(viewUrl)
                    .setClearTop()
                    .toIntent(this)
            startActivity(intent)
        }
    }

    /**
     * An absent extra yields an empty string, while a present extra is read as it is and may still
     * be null.
     */
    private val teamId: String?
        get() = if (intent.hasExtra(ARG_TEAM_ID)) {
            intent.getStringExtra(ARG_TEAM_ID)
        } else ""

    private val shouldShowDialog: Boolean
        get() = if (intent.hasExtra(ARG_SHOULD_SHOW_DIALOG)) {
            intent.getBooleanExtra(ARG_SHOULD_SHOW_DIALOG, false)
        } else false

    private val isActionPush: Boolean
        get() = if (intent.hasExtra(ARG_INTENT_ACTION_PUSH)) {
            intent.getBooleanExtra(ARG_INTENT_ACTION_PUSH, false)
        } else false

    /**
     * Fills the toolbar from the stored tab and wires its navigation and setting icons. When the
     * tab can't be found the activity is finished, but that return leaves only this method, so
     * onCreate still goes on afterwards.
     */
    private fun setupToolbar(tabId: String) {
        val tabRepository = TabRepository()
        val tab = tabRepository.findTabById(applicationContext, tabId) ?: run {
            finish()
            return
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = tab.title
        toolbarTitle.visibility = View.VISIBLE
        // Direct-link opens show a close icon; every other open shows a back arrow with an
        // accessibility description.
        if (intent.getBooleanExtra(EXTRA_DIRECT_LINK, false)) {
            toolbar.setNavigationIcon(R.drawable.close_dark)
        } else {
            toolbar.setNavigationIcon(R.drawable.arrow_back)
            toolbar.setNavigationContentDescription(getString(R.string.back_button))
        }
        // Either icon hands RESULT_OK with an empty intent back to the launcher used in
        // startForResult.
        toolbar.setNavigationOnClickListener { v: View? ->
            setResult(RESULT_OK, Intent())
            finish()
        }
        val configManager = TabConfigManager.getInstance(applicationContext)
        // setting tab icon
        val settingIcon = toolbar.findViewById<ImageView>(R.id.setting_tab_icon)

        // && binds tighter than ||, so the icon is hidden when the tab is already configured, or
        // when it is a team tab and the user is logged out.
        if (!LoginHelper.isLoggedIn(settingIcon.context) && TabConfigManager.isTeamTabId(tabId) || configManager.containsTab(tabId)) {
            settingIcon.visibility = View.GONE
        } else {
            // The slot count is read once here, so the click behaviour chosen below stays fixed
            // for as long as this screen is open.
            val isMaxTabs = configManager.remainingTabSlots() <= 0
            settingIcon.visibility = View.VISIBLE
            if (isMaxTabs) {
                settingIcon.setOnClickListener { v: View? ->
                    showMaxTabsDialog()
                }
            } else {
                // The title is read before the tab is added, the add is recorded through
                // TabAddTracker, and the title goes into the confirmation dialog. Removing the
                // listener and hiding the icon keeps a second tap from adding the tab again.
                settingIcon.setOnClickListener { view ->
                    val tabConfigManager = TabConfigManager.getInstance(applicationContext)
                    val tabTitle = tabConfigManager.findTab(tabId).title
                    tabConfigManager.addTabIfAvailable(tabId)
                    TabAddTracker().sendTabAdd(settingIcon.context, tabId)
                    showAddedTabDialog(tabTitle)
                    settingIcon.setOnClickListener(null)
                    view.visibility = View.GONE
                }
            }
        }
    }

    private fun showMaxTabsDialog() {
        val dialog = ConfirmDialogFragment.createWithButtons(null, getString(R.string.max_tabs_count_alert_message), "OK", null)
        dialog.show(supportFragmentManager, "tabIndependence")
    }

    private fun showAddedTabDialog(tabTitle: String) {
        val title = String.format(getString(R.string.added_tab_title_template), tabTitle)
        val message = getString(R.string.added_tab_message)
        val dialog = ConfirmDialogFragment.createWithButtons(title, message, "OK", null)
        dialog.show(supportFragmentManager, "tabIndependence")
    }

    /**
     * Open-tab links take the same route as tab deep links.
     */
    override fun onOpenTabLink(deepLink: DeepLinkOpenTab) {
        onDeepLinkToTab(deepLink)
    }

    override fun onDeepLinkToTab(deepLinkToTab: DeepLinkToTab) {
        val deepLinkDispatcher = DeepLinkDispatcher()
        deepLinkDispatcher.dispatch(applicationContext, this@TabIndependenceActivity, deepLinkToTab)
    }

    /**
     * Reopens this activity for the selected tab and passes subMenuType along as the tab type.
     */
    override fun onDeepLinkTabSelected(tabId: String, subMenuType: String?) {
        start(this, tabId, subMenuType)
    }

    companion object {
        private const val ARG_DISPLAY_TAB_ID = "displayTabId"
        private const val ARG_VIEW_URL = "viewUrl"
        private const val ARG_VIEW_URI = "viewUri"
        private const val ARG_SHOULD_SHOW_DIALOG = "arg_should_show_dialog"
        private const val ARG_TEAM_ID = "arg_team_id"
        private const val ARG_DISPLAY_TAB_TYPE = "displayTabType"
        private const val ARG_INTENT_ACTION_PUSH = "arg_intent_action_push"
        private const val EXTRA_DIRECT_LINK = "extra_direct_link"

        @JvmStatic
        fun startForResult(activity: Activity, activityResultLauncher: ActivityResultLauncher<Intent>, deepLink: DeepLinkToTab) {
            val context = activity.applicationContext
            val intent = Intent(activity, TabIndependenceActivity::class.java)
            intent.putExtra(ARG_DISPLAY_TAB_ID, deepLink.tabId)
            intent.putExtra(ARG_VIEW_URL, deepLink.viewUrl)
            intent.putExtra(ARG_VIEW_URI, deepLink.viewUri)
            intent.putExtra(ARG_SHOULD_SHOW_DIALOG, deepLink.shouldShowDialog(context))
            intent.putExtra(EXTRA_DIRECT_LINK, deepLink.isDirectLink)
            intent.putExtra(ARG_INTENT_ACTION_PUSH, deepLink.isActionPush)
            if (!deepLink.tabType.isNullOrEmpty()) {
                intent.putExtra(ARG_DISPLAY_TAB_TYPE, deepLink.tabType)
            }
            if (!deepLink.teamId.isNullOrEmpty()) {
                intent.putExtra(ARG_TEAM_ID, deepLink.teamId)
            }
            activityResultLauncher.launch(intent)
        }

        /**
         * Only the tab id and, when non-empty, the tab type are sent, so the dialog, push and
         * direct-link flags all read as false and no result is awaited.
         */
        fun start(activity: Activity, genreId: String, deepLink: String?) {
            val intent = Intent(activity, TabIndependenceActivity::class.java)
            intent.putExtra(ARG_DISPLAY_TAB_ID, genreId)
            if (deepLink.isNullOrEmpty().not()) {
                intent.putExtra(ARG_DISPLAY_TAB_TYPE, deepLink)
            }
            activity.startActivity(intent)
        }
    }
}
