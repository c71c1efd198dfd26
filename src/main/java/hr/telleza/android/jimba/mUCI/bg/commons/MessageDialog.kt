/*
 * Shows a one-button alert whose title, message and button text come from arguments set by show.
 * Pressing the button reports the dialog's id to a DismissListener found through FragmentUtil,
 * then dismisses the dialog.
 */
package hr.telleza.android.jimba.mUCI.bg.commons

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.codec.FragmentUtil

import hr.telleza.android.jimba.mUCI.bg.R

class MessageDialog: DialogFragment() {

    companion object Factory {
        /**
         * messageResId is a String and is set as the message text as given; dialogId defaults to
         * -1 so a listener handling several dialogs can tell their dismissals apart.
         */
        fun show(fragmentManager: FragmentManager,
                 titleResId: Int,
                 messageResId: String,
                 buttonResId: Int = R.string.messageBox_button_ok,
                 dialogId: Int = -1) {
            val arguments = Bundle().apply {
                putInt("titleResId", titleResId)
                putString("messageResId", messageResId)
                putInt("buttonResId", buttonResId)
                putInt("dialogId", dialogId)
            }
            MessageDialog().apply {
                this.arguments = arguments
            }
                    .show(fragmentManager, "MessageDialog")
        }
    }

    interface DismissListener {
        fun onDismissed(dialogId: Int)
    }

    /**
     * The listener is notified before dismissal, and dismissAllowingStateLoss lets this run even
     * after the host has saved its state.
     */
    private fun dismissWithResult() {
        val dialogId = arguments?.getInt("dialogId") ?: -1
        val listener = FragmentUtil.findInstance(this, DismissListener::class.java) as DismissListener?
        listener?.onDismissed(dialogId)
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the default dialog when there are no arguments or the fragment has no
        // context.
        return arguments?.let {
            context?.let { ctx ->
                AlertDialog.Builder(ctx)
                        .setTitle(it.getInt("titleResId"))
                        .setMessage(it.getString("messageResId"))
                        .setPositiveButton(
                                it.getInt("buttonResId")
                        ) { _, _ ->
                            dismissWithResult()
                        }
                        .create()
            }
        } ?: super.onCreateDialog(savedInstanceState)
    }
}
