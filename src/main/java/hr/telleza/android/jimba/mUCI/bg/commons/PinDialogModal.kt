/*
 * Concrete PIN dialog for the dialog_pin_modal layout. It maps the four abstract views lazily onto
 * binding fields, so each one is looked up on first use, once the binding exists.
 */
package hr.telleza.android.jimba.mUCI.bg.commons

import android.os.Bundle
import android.view.LayoutInflater

import app.ui.binding2.PinDialogModalBinding

import hr.telleza.android.jimba.mUCI.bg.R

class PinDialogModal: PinDialogAbstract<PinDialogModalBinding>() {
    override val forgotPinView by lazy { bindForgotPin() }
    override val pinInputView by lazy { bindInputPin() }
    override val nextButton by lazy { bindNextButton() }
    override val pinInputLayout by lazy { bindTextInputLayout() }

    override fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater) {
        // The binding receives the dialog before super.initView, so the layout's expressions can
        // reach it before the base class attaches listeners and reads the views.
        binding.setPinModal(this)
        super.initView(savedInstanceState, inflater)
    }

    private fun bindForgotPin() = binding.descriptionText
    private fun bindInputPin() = binding.inputPin
    private fun bindNextButton() = binding.nextButton
    private fun bindTextInputLayout() = binding.textInputLayout

    override fun getLayoutResId(): Int = R.layout.dialog_pin_modal
}
