/*
 * A dialog fragment that shows a list of broadcast items in a RecyclerView and reacts to EventBus
 * events while it is started. The companion show() fills the adapter before the fragment is
 * attached. It shows nothing when the list is empty or a fragment tagged "broadcast" already
 * exists. onCreateDialog builds an untitled dialog with a transparent background around the
 * binding and sends a link-click tracking call. onActivityCreated then applies top and bottom
 * margins and dismisses the dialog on decor-view touches. Posted events open a URL through a web
 * intent, log a view, or close the dialog.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BroadcastDetailBinding
import app.event.CloseDialogEvent
import app.event.UrlHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import jp.co.weltalin.android.sports.sportsnavi.R
import app.links.WebIntentBuilder
import app.ad.ListItem
import app.tracking.GameDetailTracker

class BroadcastDetailDialogFragment : DialogFragment() {
    /**
     * Lazy, so show() can add items before onCreateDialog attaches the adapter to the
     * RecyclerView; the items live only on this instance.
     */
    private val itemAdapter: GameDetailAdapter by lazy { GameDetailAdapter() }
    /**
     * Evaluates to null if there is no activity at first access; lazy keeps that null, so later
     * tracking calls do nothing.
     */
    private val broadcastClLogger: GameDetailTracker? by lazy {
        GameDetailTracker(activity?.applicationContext ?: return@lazy null)
    }
    private lateinit var binding: BroadcastDetailBinding

    override fun onStart() {
        super.onStart()
        // The @Subscribe handlers below receive events only between onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no activity it falls back to DialogFragment's default dialog, and binding stays
        // uninitialised.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)

        binding = BroadcastDetailBinding.inflate(activity.layoutInflater).apply {
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = itemAdapter
            recyclerView.layoutManager = LinearLayoutManager(activity.applicationContext)
        }

        isCancelable = true

        return Dialog(activity).apply {
            setCanceledOnTouchOutside(true)
            window?.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                )
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            setCanceledOnTouchOutside(true)
            setContentView(binding.root as View)
        }.also {
            // The link-click tracking call is sent each time a dialog is created.
            broadcastClLogger?.sendYtvLinkClick()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Requires the dialog window to exist; its content FrameLayout gets margins taken from
        // dimension resources.
        val v = dialog?.window?.findViewById<View>(android.R.id.content) as FrameLayout
        val p = FrameLayout.LayoutParams(v.layoutParams)
        p.topMargin = resources.getDimension(R.dimen.broadcast_detail_dialog_margin_top).toInt()
        p.bottomMargin = resources.getDimension(R.dimen.broadcast_detail_dialog_margin_bottom).toInt()
        v.layoutParams = p

        // タッチでダイアログ閉じる
        dialog
            ?.window
            ?.decorView
            ?.setOnTouchListener(View.OnTouchListener { _, _ ->
                dialog?.dismiss()
                // Returning true consumes the touch, so any touch that reaches the decor view
                // without a child handling it closes the dialog.
                return@OnTouchListener true
            })
    }

    @Subscribe
    fun onEvent(event: GameDetailTracker.GameDetailEmpty) {
        broadcastClLogger?.sendYtvLinkView()
    }

    @Subscribe
    fun onEvent(event: UrlHolder) {
        // The intent is built with clear-top from the event's URL; the Activity cast requires the
        // fragment to be attached.
        val intent = WebIntentBuilder(event.getUrl())
            .setClearTop()
            .toIntent(activity as Activity)
        startActivity(intent)
    }

    @Subscribe
    fun onEvent(event: CloseDialogEvent) {
        dismiss()
    }

    companion object {
        fun show(activity: FragmentActivity, broadcastDetail: List<ListItem>) {
            // With an empty list no fragment is created or shown.
            if (broadcastDetail.count() == 0) return
            val fragment = BroadcastDetailDialogFragment()
                .apply {
                    itemAdapter.addItems(broadcastDetail)
                }
            // The tag lookup stops a second dialog from stacking, and in that case the prepared
            // fragment is simply dropped.
            if (activity.supportFragmentManager.findFragmentByTag("broadcast") == null) {
                fragment.show(activity.supportFragmentManager, "broadcast")
            }
        }
    }
}
