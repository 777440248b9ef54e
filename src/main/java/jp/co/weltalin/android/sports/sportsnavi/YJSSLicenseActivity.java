/*
 * Builds a scrolling text view in code and fills it from the LicenseViewModel's observed licence
 * text.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.license.LicenseViewModel;

/**
 * Shows the open-source licence text (the "license.txt" asset) that LicenseViewModel reads.
 */
public class YJSSLicenseActivity extends Hilt_YJSSLicenseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_yjsslicense);

        TextView licenseView = new TextView(this);
        ScrollView scrollView = new ScrollView(this);
        // The text view sits in a ScrollView so long text can be scrolled.
        scrollView.addView(licenseView);
        setContentView(scrollView);

        LicenseViewModel viewModel = new ViewModelProvider(this).get(LicenseViewModel.class);
        // Observing with this activity as owner delivers the text while it is active and stops
        // after it is destroyed.
        viewModel.getLicenseText().observe(this, licenseView::setText);
    }
}
