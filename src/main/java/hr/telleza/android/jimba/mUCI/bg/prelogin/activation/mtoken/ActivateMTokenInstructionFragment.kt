/*
 * Shows the mToken activation instructions without an info button, binding itself as view model;
 * the next action calls continueInstruction on the nearest ActivateMTokenNavigator parent, or does
 * nothing if there is none.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation.mtoken

import app.callbacks.NextActionListener
import app.extensions.findParentOfType
import android.os.Bundle
import app.ui.binding2.ContentBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment

open class ActivateMTokenInstructionFragment : BaseFragment<ContentBinding>(),
    NextActionListener {

    companion object {}

    /**
     * pageName and typologyPage stay null here; as open-class vars, subclasses may set them.
     */
    override var pageName: String? = null

    override var typologyPage: String? = null

    override var hasInfoButton: Boolean = false

    override fun getLayoutResId(): Int = R.layout.fragment_activate_mtoken_instruction

    override fun init(bundle: Bundle?) {
        binding.viewModel = this
    }

    override fun onNextButtonClick() {
        findParentOfType(clazz = ActivateMTokenNavigator::class.java)?.continueInstruction()
    }

    interface ActivateMTokenNavigator {
        fun continueInstruction()
    }
}
