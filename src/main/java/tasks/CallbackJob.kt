package tasks

import androidx.fragment.app.FragmentActivity
import app.bridge.ExtendedHeaders.ApiException2
import hr.telleza.android.kommons.stub.JobExecutor
import kotlinx.coroutines.Deferred

/**
 * Runs [job] in the activity's progress dialog and hands [callback] either the result (error null)
 * or the error (result null).
 */
class CallbackJob<T>(
    activity: FragmentActivity,
    job: () -> Deferred<Any?>,
    callback: (T?, ApiException2?) -> Unit
) {
    init {
        JobExecutor.create<T>(job) { callback(it, null) }
            .withErrorCallback { callback(null, it) }
            .show(activity.supportFragmentManager)
    }
}
