/*
 * Waits for an activation code sent by SMS and passes it to whichever parent implements
 * AcSmsCallback. The SMS receiver is registered only between onStart and onStop, so codes that
 * arrive while the fragment is stopped never reach it. Dismissing the dialog switches the parent
 * to manual entry, and the onboarding flag read from the arguments in init decides which texts
 * show.
 */
package hr.telleza.android.jimba.mUCI.bg.smsverification

import android.os.Bundle
import android.view.View
import app.callbacks.DialogListener
import app.ui.binding2.ActionTextBinding
import app.extensions.findParentOfType
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.smsverification.receiver.SmsBroadcastReceiver
import hr.telleza.android.muci.ui.base.BaseFragment
import app.callbacks2.MessageListener
import app.callbacks2.SmsCodeHelper

class AcSmsFragment : BaseFragment<ActionTextBinding>(), DialogListener, MessageListener {

    interface AcSmsCallback {
        fun submitAc(code: String, isInput: Boolean)
        fun showManualEntry()
    }

    /**
     * These three fields are set from the arguments in init, and each becomes null when the
     * arguments bundle is missing.
     */
    private var isOnboarding : Boolean? = false
    private var isFromActivation : Boolean? = false
    private var isFromReactivation : Boolean? = false

    companion object {
        /**
         * These keys must match the ones read in init, and passing the flags through the arguments
         * bundle lets them survive fragment recreation.
         */
        fun newInstance(isOnboarding : Boolean, isFromActivation: Boolean, isFromReactivation: Boolean) : AcSmsFragment {
            val retVal = AcSmsFragment()
            val args = Bundle()
            args.putBoolean("isOnboarding", isOnboarding)
            args.putBoolean("isFromActivation", isFromActivation)
            args.putBoolean("isFromReactivation", isFromReactivation)
            retVal.arguments = args
            return retVal
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_ac_sms

    override fun onDialogDismiss() {
        // When findParentOfType returns null, the dismissal does nothing.
        findParentOfType(clazz = AcSmsCallback::class.java)?.showManualEntry()
    }

    override fun onMessage(code: String) {
        // The second argument is false here, unlike a code typed in by hand.
        findParentOfType(clazz = AcSmsCallback::class.java)?.submitAc(code, false)
    }

    override var hasBackButton: Boolean = false


    override fun init(savedInstanceState: Bundle?) {
        binding.actionListener = this
        binding.secondaryText.text = getString(R.string.activation__lbl_request_for_ac_huawei)
        binding.boldInfoText.text = getString(R.string.activation__lbl_request_for_ac_desc_huawei)
        isOnboarding = arguments?.getBoolean("isOnboarding")
        isFromActivation = arguments?.getBoolean("isFromActivation")
        isFromReactivation = arguments?.getBoolean("isFromReactivation")
        // Only true counts, so false or null keeps the default texts set above.
        if(isOnboarding == true) {
            // The primary text is hidden when this boolean resource is false.
            if(resources.getBoolean(R.bool.activation__onboarding_sms_has_insert_ac_manually).not()){
                binding.primaryText.visibility = View.GONE
            }
            if(resources.getBoolean(R.bool.activation__onboarding_sms_show_different_text)){
                binding.tertiaryText.setText(R.string.activation__title_request_for_ac_onboarding)
                binding.boldInfoText.setText(R.string.activation__lbl_request_for_ac_onboarding)
            }
        }
    }

    private var smsReceiver : SmsBroadcastReceiver? = null

    override fun onStart() {
        super.onStart()
        // The returned receiver is kept so that onStop unregisters the same instance that was
        // registered here.
        smsReceiver = SmsCodeHelper.registerSmsReceiver(requireActivity(), this, false)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering in onStop pairs with registering in onStart, so each start adds exactly
        // one live receiver.
        SmsCodeHelper.unregisterSmsReceiver(requireActivity(), smsReceiver)
    }
}
