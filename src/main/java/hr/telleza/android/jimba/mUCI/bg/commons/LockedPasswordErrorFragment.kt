/*
 * Shows a locked password card whose click handler is the fragment itself. Closing starts
 * ContactsActivityBG and finishes the current activity, while confirming returns to an earlier
 * step of the flow.
 */
package hr.telleza.android.jimba.mUCI.bg.commons

import android.content.Intent
import android.os.Bundle

import app.ui.binding2.ImageActionCardBinding
import app.ui2.CardViewModel

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.muci.ui.base.BaseFragment

class LockedPasswordErrorFragment : BaseFragment<ImageActionCardBinding>(), CardViewModel {

    companion object Factory {
        fun createFragment(): BaseFragment<*> = LockedPasswordErrorFragment()
    }

    override val hasBackButton: Boolean get() = false

    override fun getLayoutResId(): Int = R.layout.fragment_locked_password_error

    override fun onClose() {
        val intent = Intent(context, ContactsActivityBG::class.java)
        startActivity(intent)
        activity?.finish()
    }

    override fun onConfirm() {
        // With flag 0, every entry above the one named "ReactivateWithEgnFragment" is popped and
        // that entry stays on top.
        activity?.supportFragmentManager?.popBackStack("ReactivateWithEgnFragment", 0)
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.clickHandler = this
    }
}
