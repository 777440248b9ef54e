/*
 * Hosts the menu screen, with a toolbar whose back arrow finishes the activity. It also gives
 * MenuFragment a refresh path after login: for a logged-in user, the token is refreshed if needed
 * and a login-changed event is posted on the event bus, then tabs are refreshed and followed tabs
 * reloaded.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.menu;

import app.databinding.ToolbarLayoutBinding;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.event.LoginStateChangedEvent;

import app.push.LoginHelper;

import org.greenrobot.eventbus.EventBus;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.FollowedTabLoadTask;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.RefreshTabsTask;

public class MenuActivity extends YJSSBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ToolbarLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_menu);
		binding.toolbar.titleText.setText(R.string.menu_toolbar_title);
		binding.toolbar.titleText.setVisibility(View.VISIBLE);


		binding.toolbar.toolbar.setNavigationIcon(R.drawable.arrow_back);
		binding.toolbar.toolbar.setNavigationContentDescription(R.string.back_button);
		binding.toolbar.toolbar.setNavigationOnClickListener(this::onNavigationClick);
	}

	private void onNavigationClick(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Login

	protected void refreshContent() {
		// Does nothing when logged out. The followed-tab load is started only from the callback
		// handed to RefreshTabsTask, so it never runs on its own.
		if (isLoggedIn()) {
			clearSessionData();
			new RefreshTabsTask(getUserKey(), getApplicationContext(), this::startUpdateTask).execute();
		}
	}

	/**
	 * MenuFragment also calls this after ID deletion. The event posted from the callback makes
	 * subscribers such as MenuFragment redraw their login state.
	 */
	protected void clearSessionData() {
		LoginHelper.refreshTokenIfNeeded(getApplicationContext(), MenuActivity::postLoginChangedEvent);
	}

	private void startUpdateTask() {
		new FollowedTabLoadTask(this, getUserKey()).execute();
	}

	private static void postLoginChangedEvent() {
		EventBus.getDefault().post(new LoginStateChangedEvent());
	}
}
