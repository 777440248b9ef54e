/*
 * Shows the promotion start screen, which has a setting button and a cancel link. When the view is
 * created it sends a ULT event listing both links. The setting button shows a network error dialog
 * when the device is offline. Otherwise it launches FidoRegisterActivity through the register
 * launcher of the hosting FidoPromotionActivity, while cancel simply finishes the activity. Both
 * handlers first disable the tapped view for a second and send a click event.
 */
package fido.promotion

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.tracking3.EventGroup

import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.ult.YConnectUlt
import jp.co.weltalin.yconnect.sdk.R
import jp.co.weltalin.yconnect.sso.fido.FidoPromotionActivity
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity

import login.DeviceUtils

class PromotionStartFragment: Fragment() {

    companion object {

        private val settingLinkData = EventGroup("contents").apply {
            addEvent("reg", "0")
        }
        private val cancelLinkData = EventGroup("contents").apply {
            addEvent("close", "0")
        }

        /**
         * The click is tracked before the connectivity check, so a tap made while offline is still
         * counted.
         */
        private fun onSettingClicked(fragment: PromotionStartFragment, view: View) {
            fragment.disableViewTemporarily(view)
            fragment.sendLinkClick(settingLinkData)
            if (DeviceUtils.isNetworkConnected(fragment.requireContext()).not()) {
                // Passes logTag as the dialog tag and 200 as the request code.
                ErrorDialogs.showNetworkError(fragment.requireActivity().supportFragmentManager,
                        logTag,
                        200)
                return
            }
            // The service URL from the arguments may be null. If the activity is not a
            // FidoPromotionActivity or returns no launcher, the safe calls make the tap do nothing
            // beyond tracking.
            val signIntent = FidoRegisterActivity.createIntent(
                    fragment.requireContext(),
                    fragment.arguments?.getString("service_url"),
                    true)
            (fragment.requireActivity() as? FidoPromotionActivity)?.getRegisterLauncher()?.launch(signIntent)
        }

        /**
         * Ends the activity without calling setResult, unlike the next button on the completion
         * screen.
         */
        private fun onCancelClicked(fragment: PromotionStartFragment, view: View) {
            fragment.disableViewTemporarily(view)
            fragment.sendLinkClick(cancelLinkData)
            fragment.requireActivity().finish()
        }

        fun newInstance(serviceUrl: String?): PromotionStartFragment {
            val args = Bundle().apply {
                putString("service_url", serviceUrl)
            }
            return PromotionStartFragment().apply {
                arguments = args
            }
        }

        private fun enableView(view: View) { view.isEnabled = true }

        /**
         * logTag is declared after its use above, but companion properties are initialized when
         * the companion loads, before any of its functions can run.
         */
        private val logTag = PromotionStartFragment::class.java.simpleName
    }

    // View Temporarily Disabled
    fun disableViewTemporarily(view: View) {
        view.isEnabled = false
        Handler().postDelayed({ enableView(view) }, 1000)
    }

    // App Tracking
    private fun sendLinkClick(linkData: EventGroup) {
        val notification = YJLoginManager.getInstance().getNotification() ?: return
        // Only the first event of the group is sent, and each group here holds exactly one event.
        notification.sendClickEvent(linkData.name ?: return,
                linkData.events.first().key ?: return,
                linkData.events.first().value ?: return)
    }

    // ULT Tracking
    fun trackPromotionUlt() {
        val notification = YJLoginManager.getInstance().getNotification() ?: return
        val options = YConnectUlt.createUltParameter(
                "promotion",
                YJLoginManager.hasValidLogin(requireContext()),
                "fido_promo",
                "new")
        // Both link groups are reported together as the links shown on this screen.
        notification.sendUltLinkEvent(options, listOf(settingLinkData, cancelLinkData))
    }

    // Lifecycle Events
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.appsso_fragment_fido_promotion_start, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackPromotionUlt()
        requireView().findViewById<Button>(R.id.appsso_promotion_setting)!!.setOnClickListener { v ->
            onSettingClicked(this, v)
        }
        requireView().findViewById<TextView>(R.id.appsso_promotion_cancel)!!.setOnClickListener { v ->
            onCancelClicked(this, v)
        }
    }
}
