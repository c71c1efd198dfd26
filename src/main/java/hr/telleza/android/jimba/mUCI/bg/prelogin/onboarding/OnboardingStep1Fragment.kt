/*
 * First onboarding step screen with no input fields. It binds itself as the layout's view model.
 * Pressing next forwards to the nearest parent that implements OnboardingStep1FragmentListener.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

import android.os.Bundle
import android.widget.EditText
import app.callbacks.NextActionListener
import app.ui.binding2.BaseRowsBinding
import app.extensions.findParentOfType
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment

open class OnboardingStep1Fragment : MUCIBaseInputFragment<BaseRowsBinding>(), NextActionListener {

    companion object {
        const val TAG = "OnboardingStep1Fragment"
    }

    override fun firstInputField(): EditText? {
        return null
    }

    override val hasInfoButton = false

    override fun infoUrl(): String {
        return getString( R.string.infopage_card_activation)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_onboarding_step_1
    }

    override fun init(state: Bundle?) {
        binding.setViewModel(this)
    }

    override fun onNextButtonClick() {
        // If no parent implements the listener, nothing happens.
        findParentOfType(clazz = OnboardingStep1FragmentListener::class.java)?.onStep1Accepted()
    }

    interface OnboardingStep1FragmentListener {
        fun onStep1Accepted()
    }
}
