/*
 * Shows the forgot-PIN status card with itself as the binding's view model. When the next button
 * is pressed, it asks the nearest parent implementing ForgotPinListener to start activation. If no
 * parent implements the listener, the click does nothing.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.login

import android.os.Bundle
import app.callbacks.NextActionListener
import app.extensions.findParentOfType
import app.ui.binding2.StatusCardBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment

class ForgotPinFragment : BaseFragment<StatusCardBinding>(), NextActionListener {

    override var pageName: String? = null
    override var typologyPage: String? = null
    override val hasInfoButton: Boolean by lazy { false }
    override fun getLayoutResId(): Int = R.layout.fragment_login_forgot_pin

    override fun infoUrl(): String = getString(R.string.infopage_PIN_login)

    override fun init(savedInstanceState: Bundle?) {
        binding.viewModel = this
    }

    override fun onNextButtonClick() {
        findParentOfType<ForgotPinListener>()?.onActivationRequested()
    }

    interface ForgotPinListener {
        fun onActivationRequested()
    }

    companion object {
        fun newInstance(): ForgotPinFragment {
            return ForgotPinFragment()
        }
    }
}
