/*
 * Runs a job whose answer is either a Result2 or a plain value, unwraps that answer for the result
 * callback, and closes the dialog afterwards; create and createInstance build and configure new
 * instances, and create always makes them cancelable.
 */
package hr.telleza.android.kommons.stub

import app.http.Result2
import kotlinx.coroutines.Deferred

/**
 * Executes asynchronous job which when finished returns a result of RETURN_TYPE.
 */
class JobExecutor<RETURN_TYPE>
    : BaseJobExecutor<RETURN_TYPE, Any>() {

    /** A job's answer is either a service result (data or error) or the value itself. */
    override fun handleResult(result: Any?) {
        // A null result skips this block, so neither callback runs and the dialog is not dismissed
        // here.
        result?.also { result ->

            @Suppress("UNCHECKED_CAST")
            when {
                result !is Result2 -> resultCallback?.invoke(result as RETURN_TYPE)
                // Data is checked before error, so a Result2 carrying both reaches only the result
                // callback.
                result.data != null -> resultCallback?.invoke(result.data as RETURN_TYPE)
                result.error != null && errorCallback != null  -> errorCallback?.invoke(result.error)
                result.error != null && errorCallback == null ->
                    (activity?.applicationContext as? ErrorListener
                        ?: activity as? ErrorListener)?.onError(result.error)
            }

            dismissAllowingStateLoss()
        }
    }

    /**
     * Only a Result2 for which the handler's shouldRetry returns true reruns the job; plain values
     * and a missing handler end the loop after one run.
     */
    override fun isPending(result: Any?) = (result as? Result2)?.let { jobHandler?.shouldRetry(it) } ?: false

    companion object  {

        fun <RETURN_TYPE> create(deferred: (() -> Deferred<Any?>),
                                 callback: (RETURN_TYPE) -> Unit) = createInstance(true, deferred, callback)

        fun <RETURN_TYPE> createInstance(cancelable: Boolean,
                                         deferred: (() -> Deferred<Any?>),
                                         callback: (RETURN_TYPE) -> Unit) = JobExecutor<RETURN_TYPE>().also { executor ->
            executor.configure(deferred, callback, cancelable)
        }
    }
}
