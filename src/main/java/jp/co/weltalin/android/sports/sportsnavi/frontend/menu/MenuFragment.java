/*
 * Settings menu screen: it inflates a bound layout, wires menu rows and URL rows to launch
 * activities or web pages, and shows a logged-in or logged-out variant of the header. Login state
 * is re-read through updateLoginState in onCreateView, in onResume, after login or logout
 * callbacks, and on LoginStateChangedEvent. The fragment is registered on the event bus only
 * between onResume and onPause, so the logout confirmation and login events are handled only while
 * it is resumed. Results of launched activities feed back into MenuActivity or post a sticky
 * TabsChangedEvent.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.menu;

import app.databinding.FragmentMenuBinding;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ad.TabVersion;

import app.article2.ConfirmDialogFragment;

import app.event.LoginStateChangedEvent;
import app.event.TabsChangedEvent;

import app.links.AnalyticsTracker;
import app.links.DeepLinkIntents;
import app.links.WebIntentBuilder;

import app.push.LoginHelper;
import app.push.NotificationSettingsChecker;
import app.push.PromotionPrefs;
import app.push.TabRepository;

import app.tracking.A2aLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import jp.co.weltalin.android.sports.sportsnavi.BaseFragment;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.SsoLoginListener;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.YJSSApplication;
import jp.co.weltalin.android.sports.sportsnavi.YJSSConfig;
import jp.co.weltalin.android.sports.sportsnavi.YJSSLicenseActivity;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkOpenTab;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToTab;
import jp.co.weltalin.android.sports.sportsnavi.frontend.genrelist.GenreListActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.FollowedTabLoadTask;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingPushActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsEditActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsOrderActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingVideoActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.tab.TabIndependenceActivity;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;
import jp.co.weltalin.yconnect.sso.DeleteIdActivity;
import jp.co.weltalin.yconnect.sso.LogoutTypeDetail;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends BaseFragment {
	/**
	 * Valid only between onCreateView and onDestroyView and null afterwards, which is why
	 * updateLoginState checks it before touching views.
	 */
	private FragmentMenuBinding binding;
	/**
	 * The launchers are registered as field initializers so registration happens while the
	 * fragment is being constructed, before it starts, as the Activity Result API requires.
	 * Returning from tab ordering posts a sticky TabsChangedEvent whatever the result code, so
	 * subscribers that register later still receive it.
	 */
	private final ActivityResultLauncher<Intent> tabOrderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), MenuFragment::onEmptyResult);
	/**
	 * Any return from the login screen, whatever its result, asks MenuActivity to refresh content.
	 */
	private final ActivityResultLauncher<Intent> ssoLoginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::postResultEvent);
	private final ActivityResultLauncher<Intent> deleteIdLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onDeleteIdResult);
    /**
     * Set on every view creation and cleared by the next onResume, so the "menu" screen view is
     * tracked once per created view rather than on each resume.
     */
    private boolean pendingScreenLog = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view from the base class is not used; the binding root returned below becomes the
		// fragment's view.
		super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentMenuBinding.inflate(inflater, container, false);
        binding.setMenuClickListener(createMenuClickListener());
        binding.setTagClickListener(createTagClickListener());

        binding.loginButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                // On a successful SSO login the header is redrawn at once; the launcher result
                // separately triggers MenuActivity.refreshContent.
                LoginHelper.launchLoginWithListener(getActivity(), ssoLoginLauncher, new SsoLoginListener() {
                    @Override
                    public void onLoginSucceeded(SSOLoginTypeDetail detail) {
						super.onLoginSucceeded(detail);
                        updateLoginState();
                    }
                });
			}
		});
        binding.logoutButton.setOnClickListener(this::showLogoutDialog);

        String tabVersion = new TabVersion(getContext()).getVersion();
        // A null or empty tab version leaves the layout's own text in place.
        if (!TextUtils.isEmpty(tabVersion)) {
        	binding.tabVersionText.setText(tabVersion);
		}

		binding.appVersionText.setText("1.48.0");
		binding.appVersionText.setOnClickListener(new View.OnClickListener() {
			// Per-listener tap counter capped at 20. Tap 19 only increments; tap 20 sets the count
			// to 20 and reveals hiddenItems; tap 21 hits the guard, so the reveal happens once.
			int clickCount = 0;
			@Override
			public void onClick(View v) {
				final int CLICK_COUNT = 20;
				if (clickCount >= CLICK_COUNT) {
					return;
				}
				++clickCount;
				if (clickCount == CLICK_COUNT) {
					binding.hiddenItems.setVisibility(View.VISIBLE);
				}
			}
		});

		// bindListeners gives the switch its stored state before attaching the change listener, so
		// the initial value neither writes preferences nor logs.
		bindListeners();
		updateLoginState();
		updateGenreListTitle();
		notifyActivity();

		pendingScreenLog = true;

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

	private View.OnClickListener createMenuClickListener() {
		return this::onMenuItemClick;
	}

	private View.OnClickListener createTagClickListener() {
        return this::onUrlTagClick;
	}

	private void onMenuItemClick(View view) {
        Intent intent = null;
        // Rows are told apart by view id. Push settings, genre list and license go through
        // resultLauncher, tab ordering through tabOrderLauncher and ID deletion through
        // deleteIdLauncher. The special tab opens in TabIndependenceActivity with a non-push deep
        // link, while tab editing and video settings start without a result.
        switch (view.getId()) {
			case R.id.menu_setting_push_text:
				intent = createLaunchIntent(SettingPushActivity.class);
				resultLauncher.launch(intent);
				break;
			case R.id.menu_setting_tab_edit_text:
                intent = SettingTabsEditActivity.createIntent(getContext());
                startActivity(intent);
                break;
			case R.id.menu_setting_tab_order_text:
				intent = createLaunchIntent(SettingTabsOrderActivity.class);
				tabOrderLauncher.launch(intent);
				break;
			case R.id.menu_setting_video:
				intent = createLaunchIntent(SettingVideoActivity.class);
				startActivity(intent);
				break;
			case R.id.menu_special_content:
				DeepLinkToTab deepLinkOpenTab = new DeepLinkOpenTab();
				deepLinkOpenTab.setTabId("special");
				deepLinkOpenTab.setActionPush(false);
				TabIndependenceActivity.startForResult(getActivity() , eventResultLauncher, deepLinkOpenTab);
				break;
			case R.id.menu_genre_list:
				intent = createLaunchIntent(GenreListActivity.class);
				resultLauncher.launch(intent);
				break;
			case R.id.menu_delete_id:
                // Before deletion is launched, login notification is turned off and the SSO
                // listener is replaced, so that a DELETE_ID logout redraws the header.
                YJLoginManager yjLoginManager = YJLoginManager.getInstance();
                yjLoginManager.setNotifyLogin(false);
                yjLoginManager.setSsoEventListener(
                        createDeleteIdCallback());

				intent = createLaunchIntent(DeleteIdActivity.class);
                deleteIdLauncher.launch(intent);
				break;
			case R.id.menu_license:
				intent = createLaunchIntent(YJSSLicenseActivity.class);
				resultLauncher.launch(intent);
				break;
			default:
                break;
        }
	}

	private SsoLoginListener createDeleteIdCallback() {
		return new SsoLoginListener() {
			@Override
			public void onLogoutSucceeded(LogoutTypeDetail logoutType) {
				super.onLogoutSucceeded(logoutType);

				// Other logout types leave the header as it is.
				if (logoutType.equals(LogoutTypeDetail.DELETE_ID)) {
					updateLoginState();
				}
			}
		};
	}

	/**
	 * Runs for any result code. If MenuActivity still reports a login after the deletion screen,
	 * its session data is cleared, which in turn posts LoginStateChangedEvent.
	 */
	private void onDeleteIdResult(ActivityResult result) {
		MenuActivity activity = (MenuActivity) getActivity();
        if (activity != null && activity.isLoggedIn()) {
            activity.clearSessionData();
        }
	}

	private Intent createLaunchIntent(Class cls) {
		Intent intent = new Intent();
		intent.setClass(getContext(), cls);
		// CLEAR_TOP reuses an existing instance of the target activity in the task and removes the
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	private void onUrlTagClick(View view) {
		String url = String.valueOf(view.getTag());
		openUrl(url);
	}

	/**
	 * Returns an empty string when detached, when no user info is available or when the lookup
	 * throws; otherwise the user's name followed by an honorific suffix.
	 */
	private String getUserDisplayName() {
        try {
            YJLoginManager loginManager = YJLoginManager.getInstance();
			if (getContext() == null) {
				return "";
			}
            UserInfoObject userInfo = loginManager.getUserInfo(getContext());
			if (userInfo == null) {
				return "";
			}
			return userInfo.getName() + "さん";
        } catch (Exception e) {
        	e.printStackTrace();
            return "";
        }
    }

	private void showLogoutDialog(View view) {
		String title = getString(R.string.logout_alert_title);
		String message = getString(R.string.logout_alert_message);
		String positiveButtonLabel = "ログアウト";
		String negativeButtonLabel = "キャンセル";
		// The choice arrives as a ButtonResult event handled by onEvent below, which receives it
		// only while the fragment is registered on the bus.
		ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) ConfirmDialogFragment.createWithButtons(
				title, message,
				positiveButtonLabel, negativeButtonLabel);
        confirmDialogFragment.show(getParentFragmentManager(), "tag");
	}

	@Subscribe
	public void onEvent(ConfirmDialogFragment.ButtonResult result) {
		// A negative answer is ignored. After a logout the header is redrawn first, and the
		// activity check then guards the follow-up: a followed-tab reload for the current user key
		// and a toast when the application is a YJSSApplication.
		if (result.isPositive()) { // ログアウト
            LoginHelper.startAccountActivity(getActivity(), new SsoLoginListener() {
                @Override
                public void onLogoutSucceeded(LogoutTypeDetail logoutType) {
                    super.onLogoutSucceeded(logoutType);
                    updateLoginState();

					if (getActivity() == null) {
						return;
					}

					MenuActivity activity = (MenuActivity)getActivity();
					Application app = activity.getApplication();
					new FollowedTabLoadTask(app, activity.getUserKey()).execute();
					if (app instanceof YJSSApplication) {
						((YJSSApplication)app).showToast("ログアウトしました。", 0);
					}
                }
            });
		}
	}

	private void onAccountClick(View view) {
    	Intent intent;
    	// Opens the companion app's home screen when it is installed; otherwise it uses the
    	// alternative intent built by DeepLinkIntents.
    	if (DeepLinkIntents.isTextLiveInstalled(getContext())) {
    		intent = DeepLinkIntents.createHomeIntent();
		} else {
			intent = DeepLinkIntents.createAdjustIntentTwo(getActivity());
		}
    	startActivity(intent);
	}

	private void toggleNotificationSwitch(View view) {
    	// Tapping the row flips the switch, which fires onNotificationToggled just as a direct
    	// toggle would.
    	binding.notificationSwitch.setChecked(!binding.notificationSwitch.isChecked());
	}

	private void onNotificationToggled(CompoundButton compoundButton, boolean isChecked) {
		Context context = getContext();
		// The preference flag and the log entry always move together: checked sets the flag and
		// logs on, unchecked clears it and logs off.
		if (isChecked) {
			PromotionPrefs.setGameA2aFlag(context);
			A2aLogger.logNpbSettingOn(getContext());
		} else {
			PromotionPrefs.clearGameA2aFlag(context);
			A2aLogger.logNpbSettingOff(getContext());
		}
	}

	private void openUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		WebIntentBuilder webIntentBuilder;
		// The opinion URL is matched in its raw form, then used as a format string filled with the
		// Android release and the encoded user agent.
		if (url.equals(getString(R.string.menu_opinion_url))) {
			webIntentBuilder = new WebIntentBuilder(String.format(url, Build.VERSION.RELEASE, YJSSConfig.getEncodedUserAgent()));
		} else {
			webIntentBuilder = new WebIntentBuilder(url);
		}

		// The review URL opens outside the app; every other URL opens with clear-top.
		if (url.equals(getString(R.string.menu_review_url))) {
			webIntentBuilder.setExternal();
		} else {
			webIntentBuilder.setClearTop();
		}
		Intent intent = webIntentBuilder.toIntent(getActivity());
		startActivity(intent);
	}

	private static void onEmptyResult(ActivityResult result) {
		EventBus.getDefault().postSticky(new TabsChangedEvent());
	}

	private void postResultEvent(ActivityResult result) {
        MenuActivity activity = (MenuActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.refreshContent();
    }

	/**
	 * The checked state is set before the change listener is attached; swapping the two lines
	 * would write preferences and log on every view creation.
	 */
	private void bindListeners() {
    	binding.textLiveLinkItem.setOnClickListener(this::onAccountClick);
    	binding.notificationSwitchItem.setOnClickListener(this::toggleNotificationSwitch);
    	binding.notificationSwitch.setChecked(PromotionPrefs.isGameA2aEnabled(getContext()));
    	binding.notificationSwitch.setOnCheckedChangeListener(this::onNotificationToggled);
	}

	private void updateLoginState() {
    	if (binding == null) {
    		return;
		}
    	Context context = getContext();
    	// Each time the logged-out header is drawn, including every onResume while logged out, the
    	// notification option is switched off and the tabs are revalidated.
    	if (LoginHelper.isLoggedIn(context)) {
    		binding.userNameText.setText(getUserDisplayName());
    		binding.userNameText.setVisibility(View.VISIBLE);
			binding.loginButton.setVisibility(View.GONE);
			binding.logoutButton.setVisibility(View.VISIBLE);
			binding.loggedInItems.setVisibility(View.VISIBLE);
		} else {
    		binding.userNameText.setVisibility(View.GONE);
			binding.loginButton.setVisibility(View.VISIBLE);
			binding.logoutButton.setVisibility(View.GONE);
			binding.loggedInItems.setVisibility(View.GONE);

			new NotificationSettingsChecker().setOptionOff(context);

			TabConfigManager.getInstance(context).validateTabs();
		}
	}

	private void updateGenreListTitle() {
    	// A missing "special" tab hides the special content row and uses the older title;
    	// otherwise the row is shown with the current title.
    	if (new TabRepository().findTabById(getContext(), "special") == null) {
			if (binding.specialContentItem.getVisibility() == View.VISIBLE) {
				binding.specialContentItem.setVisibility(View.GONE);
    		}
    		binding.genreListTitle.setText(R.string.title_activity_yjssgenrelist_old_version);
		} else {
			if (binding.specialContentItem.getVisibility() == View.GONE) {
				binding.specialContentItem.setVisibility(View.VISIBLE);
			}
			binding.genreListTitle.setText(R.string.title_activity_yjssgenrelist);
		}
	}

	@Override
    public void onPause() {
		// Unregistering on pause keeps dialog and login events away while the fragment is not
		// resumed. onResume registers again and redraws, so a login change missed in between is
		// still picked up.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		updateLoginState();

		// The notification switch row is shown only when the companion app is installed; otherwise
		// the install row and its note are shown instead.
		if (DeepLinkIntents.isTextLiveInstalled(getContext())) {
			binding.notificationSwitchItem.setVisibility(View.VISIBLE);
			binding.installAppItem.setVisibility(View.GONE);
			binding.installAppNote.setVisibility(View.GONE);
		} else {
			binding.notificationSwitchItem.setVisibility(View.GONE);
			binding.installAppItem.setVisibility(View.VISIBLE);
			binding.installAppNote.setVisibility(View.VISIBLE);
		}

        if(pendingScreenLog) {
            AnalyticsTracker.trackScreen("menu");
            pendingScreenLog = false;
        }
    }

	/**
	 * Delivered on the main thread because it updates views; MenuActivity posts it, for example,
	 * after clearing session data.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginStateChangedEvent event) {
		updateLoginState();
	}
}
