/*
 * Shows a soccer game's detail screen and hosts fullscreen web video. showDetail fills a lazily
 * inflated header (score, team image, broadcast button) and the toolbar container from an AdGroup,
 * clearing views from any earlier call first so it can run repeatedly. The AddViewEvent and
 * RemoveViewEvent handlers lay a view over the whole window and take it off again. Adding switches
 * to immersive flags and free rotation; removing restores the flags captured in onCreate and locks
 * portrait.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ad.AdGroup
import app.ad.ScoreLink
import app.databinding.LayoutGameDetailHeaderSoccerBinding
import app.event.AddViewEvent
import app.event.RemoveViewEvent
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.Subscribe
import jp.co.weltalin.android.sports.sportsnavi.R
import kotlin.properties.Delegates

class GameDetailSoccerActivity : GameDetailActivity() {

    /**
     * Set in onCreate. Reading it earlier throws, because Delegates.notNull has no initial value.
     */
    private var originalSystemUiVisibility: Int by Delegates.notNull()

    /**
     * Inflated once on first use. setupLayout attaches its root to the container, and showDetail
     * reuses the same views.
     */
    private val headerBinding: LayoutGameDetailHeaderSoccerBinding by lazy {
        LayoutGameDetailHeaderSoccerBinding.inflate(layoutInflater)
    }

    @Suppress("unused")
    @Subscribe
    fun onEvent(event: RemoveViewEvent) {
        val decorView = this.window.decorView as FrameLayout
        decorView.removeView(event.view)
        // Restores the flags captured in onCreate and locks portrait again once fullscreen ends.
        window.decorView.systemUiVisibility = originalSystemUiVisibility
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    @Suppress("unused")
    @Subscribe
    fun onEvent(event: AddViewEvent) {
        val color = ContextCompat.getColor(this, R.color.background_black)
        event.view.setBackgroundColor(color)
        val decorView = this.window.decorView as FrameLayout
        // -1 is MATCH_PARENT on both sides, so the view covers the whole window above the normal
        // content, and the black background hides what lies beneath.
        decorView.addView(event.view, FrameLayout.LayoutParams(-1, -1))
        hideSystemUi()
        // Unspecified orientation lets the fullscreen view rotate with the device.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun setupLayout() {
        binding.container.addView(headerBinding.root)
    }

    override fun showDetail(gameDetail: AdGroup) {
        val detailBinding = binding

        headerBinding.setHeader(gameDetail)

        detailBinding.coordinator.visibility = View.VISIBLE

        // A non-empty score layout means showDetail ran before, so the old detail rows are
        // dropped. The header image is loaded only on the first call and is not reloaded
        // afterwards.
        if (headerBinding.scoreLayout.childCount > 0) {
            //すでに生成済みのDeatilがあるので削除する
            headerBinding.scoreLayout.removeAllViews()
        } else {
            //detailが未生成だったら画像だけセットして待つ
            //すぐ終わる処理なので特にローディング出したりしない
            Picasso.with(applicationContext).load(gameDetail.title).into(headerBinding.appBarImage)
        }


        //詳細スコアの作成
        val baseViewFactory = gameDetail.contents.createView()
        //詳細スコアの一行目
        val detailView = baseViewFactory.createDetailView(gameDetail.contents, layoutInflater)
        headerBinding.scoreLayout.addView(detailView)

        //付帯情報(コメントとか)
        val toolBarBinding = detailBinding.toolbarLayout
        // Cleared for the same reason, so repeated calls do not stack base views.
        if (toolBarBinding.container.childCount > 0) {
            toolBarBinding.container.removeAllViews()
        }
        val basicView = baseViewFactory.createBaseView(gameDetail.contents, layoutInflater)

        toolBarBinding.container.addView(basicView)

        //放送があるならボタンを表示する

        val extra = gameDetail.extras
        // Null extras leave the broadcast frame as the layout set it. An empty list hides it with
        // INVISIBLE, which keeps its space.
        if (extra != null) {
            if (extra.isEmpty()) {
                headerBinding.broadcastFrame.visibility = View.INVISIBLE
            } else {
                headerBinding.broadcastFrame.visibility = View.VISIBLE
                headerBinding.broadcastButton.setOnClickListener {
                    BroadcastDetailDialogFragment.show(this, extra)
                }
            }
        }
    }

    private fun hideSystemUi() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the activity is recreated from saved state, portrait is forced again rather than
        // keeping whatever orientation was allowed before.
        if (savedInstanceState != null && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        originalSystemUiVisibility = window.decorView.systemUiVisibility
    }

    override fun onResume() {
        super.onResume()
        // Flags that differ from the onCreate snapshot are taken as a fullscreen state to restore,
        // so immersive mode is applied again.
        if (originalSystemUiVisibility != window.decorView.systemUiVisibility) {
            //属性が変わってる
            hideSystemUi()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(activity: Activity, params: ScoreLink): Intent =
            withParams(Intent(activity, GameDetailSoccerActivity::class.java), params)
    }
}
