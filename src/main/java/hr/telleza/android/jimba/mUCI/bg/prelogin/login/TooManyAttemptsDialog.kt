/*
 * Shows the too-many-attempts prompt and reports the choice through one integer callback: 0 for
 * the primary action, 1 for the secondary, 2 for cancel. Only cancel dismisses the dialog itself,
 * before invoking the callback.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.login

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.handlers.DialogListener
import app.ui.binding2.TokenPromptBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseDialog

class TooManyAttemptsDialog: BaseDialog<TokenPromptBinding>(), DialogListener {

    private var callback: ((Int) -> Unit)? = null

    override fun getLayoutResId(): Int = R.layout.too_many_attempts_dialog
    override fun initDialog(savedInstanceState: Bundle?) {
        (layoutBinding as TokenPromptBinding).setViewModel(this)
    }
    override fun configureDialog(builder: AlertDialog.Builder) {}

    /**
     * With no callback set, the action returns Unit and does nothing.
     */
    override fun onPrimaryAction() = callback?.invoke(0) ?: Unit

    override fun onSecondaryAction() = callback?.invoke(1) ?: Unit

    override fun onCancel() {
        dismiss()
        callback?.invoke(2)
    }

    fun setCallback(callback: ((Int) -> Unit)?) { this.callback = callback }
}
