/*
 * A final confirmation screen in onboarding whose only action closes the host activity. It offers
 * no back button, no info button and no input field to the base fragment. Its info URL resolves to
 * the card activation page string, and init connects the layout's next action to this fragment.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

import android.os.Bundle
import android.widget.EditText
import app.ui.binding2.StepIconBinding
import app.callbacks.NextActionListener
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment

open class OnboardingApplicationOkayFragment : MUCIBaseInputFragment<StepIconBinding>(), NextActionListener {

    // Companions ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    companion object {
        const val TAG = "OnboardingApplicationOkayFragment"
    }

    // Base Overrides --------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    override val hasInfoButton: Boolean = false
    override val hasBackButton: Boolean = false

    /**
     * No input field is handed to the base class.
     */
    override fun firstInputField(): EditText? {
        return null
    }

    override fun getLayoutResId(): Int = R.layout.fragment_onboarding_application_okay

    override fun infoUrl(): String {
        return getString(R.string.infopage_card_activation)
    }

    override fun init(bundle: Bundle?) {
        // Routes the layout's next action to onNextButtonClick.
        binding.listener = this
    }

    // NextActionListener ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    override fun onNextButtonClick() {
        // Closes the host activity directly instead of notifying it through a listener.
        requireActivity().finish()
    }
}
