/*
 * Activity that fills its content area with TabOrderFragment. It adds the fragment only when there
 * is no saved state, so a recreated activity keeps the fragment the manager restored.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting;

import android.os.Bundle;

import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;

/**
 * Hosts TabOrderFragment: reorder the chosen tabs.
 */
public class SettingTabsOrderActivity extends YJSSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new TabOrderFragment())
                    .commit();
        }
    }
}
