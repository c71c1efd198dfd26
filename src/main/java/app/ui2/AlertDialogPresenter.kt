/*
 * Shows an AlertDialog whose title, message and buttons come from subclass hooks, each given the
 * same data value. The positive button is always added; negative and neutral appear only when
 * present, and each runs its Option callback. The dialog cannot be dismissed by back or outside
 * taps.
 */
package app.ui2

import android.content.Context
import androidx.appcompat.app.AlertDialog

abstract class AlertDialogPresenter(protected val context: Context) {

    private var dialog: AlertDialog? = null

    fun showDialog(data: Any?) {

        // with() returns Unit after create() is assigned, so run then shows the dialog stored in
        // the field.
        with(AlertDialog.Builder(context).setTitle(getTitle(data)).setMessage(getMessage(data))) {

                configureButtons(this, getButtons(data))
                setCancelable(false)
                dialog = create()
            }
            .run {
            dialog?.show()
        }
    }

    abstract fun getTitle(data: Any?): String

    abstract fun getMessage(data: Any?): String

    abstract fun getButtons(data: Any?): Buttons

    private fun configureButtons(builder: AlertDialog.Builder, buttonType: Buttons) = with(buttonType) {
        builder.setPositiveButton(positive.name) { _, _ ->
            invokeCallback(positive)
        }

        negative?.let { builder.setNegativeButton(it.name) { _, _ -> invokeCallback(it) } }
        neutral?.let { builder.setNeutralButton(it.name) { _, _ -> invokeCallback(it) } }
        builder
    }

    /**
     * A null callback means the button only closes the dialog.
     */
    private fun invokeCallback(option: Option) {
        option.callback?.invoke()
    }

    data class Buttons(
        val positive: Option,
        val negative: Option?,
        val neutral: Option?
    )

    /**
     * id is not read by this class; only name and callback are used.
     */
    data class Option(val id: Int, val name: String, val callback: (()->Unit)?)
}
