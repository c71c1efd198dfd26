/*
 * Shows an invalid password card that uses the fragment itself as its card model; both closing and
 * confirming just pop the back stack, returning to the previous screen.
 */
package hr.telleza.android.jimba.mUCI.bg.commons

import android.os.Bundle

import app.ui.binding2.ActionCardBinding
import app.ui2.CardViewModel

import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment

class InvalidPasswordErrorFragment : BaseFragment<ActionCardBinding>(), CardViewModel {
    companion object Factory {
        fun createFragment(): BaseFragment<*> = InvalidPasswordErrorFragment()
    }

    override val hasBackButton: Boolean get() = false

    override fun getLayoutResId(): Int = R.layout.fragment_invalid_password_error

    override fun onClose() {
        (activity?.supportFragmentManager)?.popBackStack()
    }

    override fun onConfirm() {
        (activity?.supportFragmentManager)?.popBackStack()
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.setCardModel(this)
    }
}
