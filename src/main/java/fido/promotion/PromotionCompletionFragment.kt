/*
 * Shows the completion screen of the promotion flow and closes its activity with a result. When
 * the view is created it sends a ULT event listing the close link. The next button then, in order,
 * disables itself for a second, sends a click event, and finishes the hosting activity with
 * RESULT_OK and the service URL that newInstance stored in the arguments.
 */
package fido.promotion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import app.tracking3.EventGroup

import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.ult.YConnectUlt
import jp.co.weltalin.yconnect.sdk.R

class PromotionCompletionFragment: Fragment() {

    companion object {

        /**
         * A single close event; sendLinkClick reads only the first event, and trackCompletionUlt
         * reports this same group as the screen's link.
         */
        private val closeLinkData = EventGroup("contents").apply {
            addEvent("close", "0")
        }

        private fun onNextClicked(fragment: PromotionCompletionFragment, view: View) {
            fragment.disableViewTemporarily(view)
            fragment.sendLinkClick(closeLinkData)
            // The URL is null when newInstance got null or the arguments are absent, and the extra
            // then carries null.
            val resultIntent = Intent().apply {
                putExtra("service_url", fragment.arguments?.getString("service_url"))
            }
            fragment.requireActivity().run {
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }

        fun newInstance(serviceUrl: String?): PromotionCompletionFragment {
            val args = Bundle().apply {
                putString("service_url", serviceUrl)
            }
            return PromotionCompletionFragment().apply {
                arguments = args
            }
        }

        private fun enableView(view: View) { view.isEnabled = true }
    }

    // View Temporarily Disabled
    fun disableViewTemporarily(view: View) {
        view.isEnabled = false
        // While the view is disabled, repeated taps are ignored. This Handler posts to the calling
        // thread, here the main thread from a click listener, and re-enables the view after 1000
        // ms.
        Handler().postDelayed({ enableView(view) }, 1000)
    }

    // App Tracking
    private fun sendLinkClick(linkData: EventGroup) {
        // When getNotification() returns null, tracking is skipped and the click still proceeds.
        val notification = YJLoginManager.getInstance().getNotification() ?: return
        // A null name, key or value skips the event, and first() throws on an empty group.
        notification.sendClickEvent(linkData.name ?: return,
                linkData.events.first().key ?: return,
                linkData.events.first().value ?: return)
    }

    // ULT Tracking
    fun trackCompletionUlt() {
        val notification = YJLoginManager.getInstance().getNotification() ?: return
        val options = YConnectUlt.createUltParameter(
                "promotion",
                YJLoginManager.hasValidLogin(requireContext()),
                "fido_promo_registered",
                "success")
        notification.sendUltLinkEvent(options, listOf(closeLinkData))
    }

    // Lifecycle Events
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.appsso_fragment_fido_promotion_completion,
                container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is created, so a recreated view reports again.
        trackCompletionUlt()
        requireView().findViewById<Button>(R.id.appsso_promotion_completion_next)!!.setOnClickListener { v ->
            onNextClicked(this, v)
        }
    }
}
