/*
 * Full-screen dialog for choosing between two settlement types with a pair of radio buttons. The
 * caller sets isCitySelected before showing it, and initView checks the matching button. Next
 * dismisses the dialog and reports whether the first button is checked. Close dismisses it without
 * calling the callback.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import app.ui.binding2.SettlementTypeBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFullScreenInputDialog

class OnboardingCardPersonalizationSettlementTypeDialog : BaseFullScreenInputDialog<SettlementTypeBinding>(),
    SettlementTypeSelectorListener {

    companion object {
        fun newInstance() = OnboardingCardPersonalizationSettlementTypeDialog()
    }

    override fun firstInputField() = null

    var resultCallback: ((isCitySelected: Boolean) -> Unit)? = null

    /**
     * Read only in initView, so it must be set before the view is initialised to take effect.
     */
    var isCitySelected = true


    override fun initView(state: Bundle?, inflater: LayoutInflater) {
        binding.setListener(this)
        binding.firstRadioButton.isChecked = isCitySelected
        binding.secondRadioButton.isChecked = !isCitySelected
    }

    override fun close() {
        dismiss()
    }

    override fun onNextButtonClick() {
        dismiss()
        // Invoked after dismiss. If no callback is set, the choice is dropped.
        resultCallback?.invoke(binding.firstRadioButton.isChecked)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_onboaridng_settlement_selector
    }
}
