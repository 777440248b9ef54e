/*
 * Concrete game-detail screen that fills the base header and toolbar from a GameStatusBanner. The
 * header is inflated once and added in setupLayout. Each showDetail rebinds the same header and
 * toolbar bindings and puts the toolbar into the base toolbar container, replacing what was there.
 * Details of any other type leave the screen unchanged.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.view.View
import com.squareup.picasso.Picasso
import app.databinding.GameDetailHeaderBinding
import app.databinding.GameDetailToolbarBinding
import app.ad.AdGroup
import app.ad.GameStatusBanner
import app.ad.ScoreLink
import app.article2.LineBreakInputFilter

class GameDetailGeneralActivity : GameDetailActivity() {

    /**
     * Lazy, so inflation waits for first use after the activity exists; every call then reuses the
     * same binding.
     */
    private val header: Lazy<GameDetailHeaderBinding> = lazy { GameDetailHeaderBinding.inflate(layoutInflater) }
    private val toolbar: Lazy<GameDetailToolbarBinding> = lazy { GameDetailToolbarBinding.inflate(layoutInflater) }

    private fun getHeader(): GameDetailHeaderBinding {
        return header.value
    }

    private fun getToolbar(): GameDetailToolbarBinding {
        return toolbar.value
    }

    override fun setupLayout() {
        binding.container.addView(getHeader().root)
    }

    /**
     * Only GameStatusBanner details are drawn, so the coordinator stays hidden until one arrives.
     */
    override fun showDetail(detail: AdGroup) {
        (detail as? GameStatusBanner)?.let { banner ->
            getHeader().let { headerBinding ->
                headerBinding.setItem(banner)
                getToolbar().setViewModel(banner)
                val filters = arrayOf<InputFilter>(LineBreakInputFilter(headerBinding.titleText))
                headerBinding.titleText.filters = filters
                binding.coordinator.visibility = View.VISIBLE
                // The icon loads only while empty, so later refreshes keep the first image.
                // detail.title is used as the image source.
                if (headerBinding.icon.drawable == null) {
                    Picasso.with(applicationContext).load(detail.title).into(headerBinding.icon)
                }
                // The toolbar root is the same instance each time and must be detached before
                // addView, which throws for a view that already has a parent. Its presence also
                // makes the base error handler choose the dialog.
                if (binding.toolbarLayout.container.childCount > 0) {
                    binding.toolbarLayout.container.removeAllViews()
                }
                binding.toolbarLayout.container.addView(getToolbar().root)
            }
        }
    }

    companion object {
        /**
         * Builds the launch intent with the score-link extras that the base class reads back.
         */
        fun newIntent(activity: Activity, params: ScoreLink): Intent {
            return withParams(Intent(activity, GameDetailGeneralActivity::class.java), params)
        }
    }
}
