/*
 * Shows a dialog whose layout gets a reference to it through the binding, so the layout's handlers
 * can call the methods below. Each handler reports a result code through resultCallback: 1 for
 * confirm, 2 for cancel and 0 for dismiss.
 */
package hr.telleza.android.jimba.mUCI.bg.mtoken

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.ui.binding2.TokenLockedBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseDialog

class TokenLockedDialog : BaseDialog<TokenLockedBinding>() {

    override fun getLayoutResId(): Int = R.layout.token_locked_dialog

    /**
     * If this is null, clicks are ignored, so it must be set before the user can act on the
     * dialog.
     */
    var resultCallback: ((Int) -> Unit)? = null

    override fun initDialog(savedInstanceState: Bundle?) {
        (layoutBinding as TokenLockedBinding).dialog = this
    }

    override fun configureDialog(builder: AlertDialog.Builder) {
        // The layout provides all content; the builder needs no extra setup
    }

    fun onConfirmClicked() {
        resultCallback?.invoke(1)
    }

    /**
     * Only this path dismisses the dialog before reporting; confirm and dismiss clicks leave it
     * open.
     */
    fun onCancel() {
        dismiss()
        resultCallback?.invoke(2)
    }

    fun onDismissClicked() {
        resultCallback?.invoke(0)
    }
}
