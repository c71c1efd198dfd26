package dialogs

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ProgressBar

/** The dialog shown while a request runs: a spinning progress bar. */
object LoadingDialog {
    fun create(context: Context, cancelable: Boolean): Dialog =
        Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            setCancelable(cancelable)
        }
}
