/*
 * Wires the three controls of the in-banner feedback block view to an ArticleCallback.
 * onModeChanged looks up the block button and the opinion and setting texts in the layout, then
 * installs click listeners that forward through the private companion handlers. The block button
 * calls onRelease, the opinion text calls onCancel and the setting text calls onReady.
 */
package app.feedback

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.weltalin.android.ads.R

/**
 * インバナーフィードバック（ブロック表示）のクリック制御
 */
class FeedbackBannerPresenter(
    val layout: ConstraintLayout,
    private val listener: ArticleCallback
) : ModeChangeListener {

    /**
     * Every call looks the views up again and replaces their previous listeners, so repeated mode
     * changes do not stack handlers.
     */
    override fun onModeChanged(mode: Enum<*>?) {
        // ボタン及びテキストのOnClickListener設定
        val blockView = layout.requireViewById<View>(R.id.yjadsdk_feedback_inbanner_block_button)
        val opinionView = layout.requireViewById<TextView>(R.id.yjadsdk_feedback_inbanner_block_opinion)
        val settingView = layout.requireViewById<TextView>(R.id.yjadsdk_feedback_inbanner_block_setting_text)
        blockView.setOnClickListener { view ->
            onBlockClicked(this, view)
        }
        opinionView.setOnClickListener { view ->
            onOpinionClicked(this, view)

        }
        settingView.setOnClickListener { view ->
            onSettingClicked(this, view)
        }
    }


    companion object {
        /**
         * 「意見」テキストのクリック
         */
        private fun onOpinionClicked(presenter: FeedbackBannerPresenter, view: View?) {
            presenter.listener.onCancel()
        }

        /**
         * 「設定」テキストのクリック
         */
        private fun onSettingClicked(presenter: FeedbackBannerPresenter, view: View?) {
            presenter.listener.onReady()
        }

        /**
         * ブロックボタンのクリック
         */
        private fun onBlockClicked(presenter: FeedbackBannerPresenter, view: View?) {
            presenter.listener.onRelease()
        }
    }
}
