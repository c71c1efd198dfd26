/*
 * Builds and shows an AlertDialog whose message is the given text. The positive button is always
 * present, and the negative button appears only when an alternate callback is supplied. Each
 * button dismisses the dialog before running its callback.
 */
package app.analytics

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import hr.telleza.android.jimba.mUCI.bg.R

object AlertDialogHelper {
    fun showMessage(
        context: Context,
        messageId: String,
        @StringRes title: Int = R.string.messageBox_title_warning,
        @StringRes negativeBtnText: Int = R.string.cancel,
        @StringRes positiveBtnText: Int = R.string.common__btn_ok,
        onPositiveBtnClick: (() -> Unit)? = null,
        onAlternateBtnClick: (() -> Unit)? = null
    ) {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(messageId)
            .setPositiveButton(positiveBtnText) { dialog, _ ->
                dialog.dismiss()
                onPositiveBtnClick?.invoke()
            }

        // Without onAlternateBtnClick no negative button is added, so negativeBtnText is ignored.
        onAlternateBtnClick?.let { callback ->
            builder.setNegativeButton(negativeBtnText) { dialog, _ ->
                dialog.dismiss()
                callback.invoke()
            }
        }

        builder.create().show()
    }
}
