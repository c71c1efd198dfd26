/*
 * Supplies the concrete views of a PIN entry dialog to PinDialogAbstract. The forgot-PIN text, PIN
 * input, next button and input layout reach it through overridden getters backed by lazily
 * resolved binding views. initView binds the dialog and sets up the toolbar, whose navigation icon
 * leads to handleBackPress, and only then calls super.initView.
 */
package hr.telleza.android.jimba.mUCI.bg.commons

import app.action.ActionHandler
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import app.ui.binding2.BasePinDialogBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout
import app.ui5.ButtonLabelDrawable

class PinDialog : PinDialogAbstract<BasePinDialogBinding>() {

    /**
     * Each lazy view is resolved from binding on first access, so none of these getters should be
     * read before the binding exists.
     */
    private val forgotPinText: AppCompatTextView by lazy { binding.titleView }

    private val inputPinView: TextInputEditText by lazy { binding.inputPin }

    private val nextButtonView: AppCompatButton by lazy { binding.nextButton }

    private val textInputLayout: AlignedTextInputLayout by lazy { binding.textInputLayout }

    override val forgotPinView get() = forgotPinText

    override val pinInputView get() = inputPinView

    override fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater) {
        binding.setDialog(this)
        binding.toolbar.navigationIcon = ButtonLabelDrawable(context)
        binding.toolbar.setNavigationOnClickListener { handleBackPress() }
        // The host activity is cast without a check, so it must implement ActionHandler.
        binding.toolbar.actionHandler = activity as ActionHandler
        binding.toolbar.setToolbarData(toolbarData)
        super.initView(savedInstanceState, inflater)
    }

    override val nextButton: AppCompatButton get() = nextButtonView

    override val pinInputLayout: AlignedTextInputLayout get() = textInputLayout

    override fun getLayoutResId(): Int = R.layout.dialog_pin
}
