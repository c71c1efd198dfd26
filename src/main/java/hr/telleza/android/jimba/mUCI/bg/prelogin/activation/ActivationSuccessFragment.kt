/*
 * Shows the activation success layout, never offering a back button, and registers itself as the
 * binding's detail listener so the layout's action can reach onNextButtonClick.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation

import app.callbacks.NextActionListener
import app.extensions.findParentOfType
import android.os.Bundle
import app.ui.binding2.CardActionBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment

open class ActivationSuccessFragment(val alternativeFlow: Boolean = false) :
    BaseFragment<CardActionBinding>(), NextActionListener {

    /**
     * Overridden to false so the base fragment treats this screen as having no back button.
     */
    override var hasBackButton: Boolean = false

    override fun getLayoutResId(): Int = R.layout.fragment_activation_success

    override fun init(bundle: Bundle?) {
        binding.setDetailListener(this)
    }

    override fun onNextButtonClick() {
        findParentOfType(clazz = ActivationSuccessNavigator::class.java)
    }

    interface ActivationSuccessNavigator
}
