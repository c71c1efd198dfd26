/*
 * Second redistribution step: shows the masked phone number passed in the "masked_phone_number"
 * argument and, on next, hands the same string to the nearest parent implementing
 * ActivateRedistributionStep2NextListener. Skipping opens ContactsActivityBG and finishes the host
 * activity. Back presses go through a quit dialog guarded by quitDialogShown, and confirming it
 * pops three back stack entries.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.EditText

import app.callbacks.SkippableNextListener
import app.extensions.findParentOfType
import app.ui.binding2.ActionBinding

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment

class ActivateRedistributionStep2Fragment : MUCIBaseInputFragment<ActionBinding>(), SkippableNextListener {

    companion object

    private var quitDialogShown = false

    override val hasInfoButton: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_activate_redistribution_step_2
    }

    override fun init(savedInstanceState: Bundle?) {
        // Lets the binding observe LiveData with this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.setViewModel(this)

        // A missing argument leaves the subtitle empty.
        binding.subtitleText.text = arguments?.getString("masked_phone_number")
    }

    private fun popAllFragments() {
        activity?.supportFragmentManager?.popBackStack()
        activity?.supportFragmentManager?.popBackStack()
        // Each call pops one entry, three in all, before the dialog flag is cleared.
        activity?.supportFragmentManager?.popBackStack()
        quitDialogShown = false
    }

    override fun infoUrl(): String {
        return getString(R.string.infopage_card_activation)
    }

    override fun onBackPressed(): Boolean {
        if (!quitDialogShown) {
            AlertDialog.Builder(context)
                .setTitle(R.string.activation__title_pin_popup_quit)
                .setMessage(R.string.activation__message_pin_popup_quit)
                .setPositiveButton(R.string.common__btn_yes) { _, _ -> popAllFragments() }
                .setNegativeButton(R.string.common__btn_cancel) { _, _ -> quitDialogShown = false }
                .create().show()
            quitDialogShown = true
            return true
        }
        return false
    }

    override fun onNextButtonClick() {
        val nextListener = findParentOfType(clazz = ActivateRedistributionStep2NextListener::class.java)
        // The value is read again from arguments, so it is null if the argument was never set.
        nextListener?.submitMaskedPhone(arguments?.getString("masked_phone_number"))
    }

    override fun firstInputField(): EditText? {
        return null
    }

    override fun onSkip() {
        startActivity(Intent(context, ContactsActivityBG::class.java))
        // Finishing the host activity after starting ContactsActivityBG takes it out of the back
        // navigation.
        activity?.finish()
    }

    interface ActivateRedistributionStep2NextListener {
        fun submitMaskedPhone(maskedPhone: String?)
    }
}
