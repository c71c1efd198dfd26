package app.attachment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.kommons.stub.BaseJobExecutor

/**
 * The dialogs an activity shows as dialog fragments: the progress dialogs of its running jobs
 * (BaseJobExecutor) and the others. They are hidden while the activity is paused and shown again
 * on resume.
 */
object DialogHelper {

    private fun dialogFragments(activity: FragmentActivity?): List<DialogFragment> =
        activity?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>() ?: emptyList()

    /** Dismisses the activity's open dialogs other than job progress dialogs and the server's screens. */
    fun dismissActivityDialog(activity: FragmentActivity?) {
        dialogFragments(activity).filter { it.showsDialog && it !is BaseJobExecutor<*, *> && it !is AEScreenFragment<*, *> }
            .forEach { it.dismissAllowingStateLoss() }
    }

    /** Hides the progress dialogs of the activity's running jobs. */
    fun hideProgressDialog(activity: FragmentActivity?) {
        dialogFragments(activity).filterIsInstance<BaseJobExecutor<*, *>>().forEach { it.dialog?.hide() }
    }

    /** Hides every dialog the activity shows (on pause). */
    fun dismissDialogs(activity: FragmentActivity?) {
        dialogFragments(activity).forEach { it.dialog?.hide() }
    }

    /** Shows again the dialogs hidden by dismissDialogs (on resume). */
    fun showDialogs(activity: FragmentActivity?) {
        dialogFragments(activity).forEach { fragment -> fragment.dialog?.takeIf { !it.isShowing }?.show() }
    }
}
