/*
 * Error screen offering a retry or contact with the bank. Retry pops the back stack to the
 * ReactivateWithEgnFragment entry; contact opens ContactsActivityBG and finishes the hosting
 * activity. create stores two flags in the arguments, where they are read lazily.
 */
package hr.telleza.android.jimba.mUCI.bg.commons

import android.content.Intent
import android.os.Bundle

import app.ui2.ItemViewModel

import app.ui.binding2.SimpleCardBinding

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.muci.ui.base.BaseFragment

class PleaseTryAgainErrorFragment : BaseFragment<SimpleCardBinding>(), ItemViewModel {

    // Kept in the arguments, so they come back when the system recreates the fragment.
    private val primaryFlag: Boolean by lazy { arguments?.getBoolean("primaryFlag") ?: false }
    private val secondaryFlag: Boolean by lazy { arguments?.getBoolean("secondaryFlag") ?: false }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_please_try_again_error
    }

    override val hasBackButton: Boolean get() {
        return false
    }

    override fun init(savedInstanceState: Bundle?) {
        // The layout's item model is this fragment, which implements ItemViewModel's click
        // methods.
        binding.itemModel = this
    }

    /**
     * Flag 0 keeps the named entry and removes everything above it. If no entry has that name,
     * nothing is popped.
     */
    override fun onTryAgainClick() {
        // back to the "ReactivateWithEgnFragment" back stack entry
        activity?.supportFragmentManager?.popBackStack("ReactivateWithEgnFragment", 0)
    }

    override fun onContactUsClick() {
        // The activity is finished after the contacts screen starts, so going back does not return
        // to this error.
        startActivity(Intent(context, ContactsActivityBG::class.java))
        activity?.finish()
    }

    companion object {
        /**
         * Both flags default to false when the arguments lack them.
         */
        fun create(primaryFlag: Boolean, secondaryFlag: Boolean): BaseFragment<*> {
            return PleaseTryAgainErrorFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("primaryFlag", primaryFlag)
                    putBoolean("secondaryFlag", secondaryFlag)
                }
            }
        }
    }
}
