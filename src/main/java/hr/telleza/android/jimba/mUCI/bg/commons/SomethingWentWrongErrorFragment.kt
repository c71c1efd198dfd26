/*
 * Error card with the same two outcomes as the try-again screen, reached through CardViewModel.
 * Close opens ContactsActivityBG and finishes the activity; confirm pops back to the
 * ReactivateWithEgnFragment entry, keeping that entry.
 */
package hr.telleza.android.jimba.mUCI.bg.commons

import android.content.Intent
import android.os.Bundle

import app.ui2.CardViewModel

import app.ui.binding2.OptionsBinding

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.muci.ui.base.BaseFragment

class SomethingWentWrongErrorFragment : BaseFragment<OptionsBinding>(), CardViewModel {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_something_went_wrong_error
    }

    override val hasBackButton: Boolean get() {
        return false
    }

    override fun init(savedInstanceState: Bundle?) {
        // The card layout's view model is this fragment, so its close and confirm actions call
        // onClose and onConfirm below.
        binding.setViewModel(this)
    }

    /** The card's close button: contact the bank. */
    override fun onClose() {
        startActivity(Intent(context, ContactsActivityBG::class.java))
        // Finishing the activity after starting the contacts screen means back does not return to
        // this error.
        activity?.finish()
    }

    /** The card's confirm button: try again. */
    override fun onConfirm() {
        // back to the "ReactivateWithEgnFragment" back stack entry
        activity?.supportFragmentManager?.popBackStack("ReactivateWithEgnFragment", 0)
    }

    companion object {
        fun create(): BaseFragment<*> {
            return SomethingWentWrongErrorFragment()
        }
    }
}
