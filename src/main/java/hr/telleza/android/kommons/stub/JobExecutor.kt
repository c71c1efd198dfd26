package hr.telleza.android.kommons.stub

import app.http.Result2
import kotlinx.coroutines.Deferred

/**
 * Executes asynchronous job which when finished returns a result of RETURN_TYPE.
 */
class JobExecutor<RETURN_TYPE>
    : BaseJobExecutor<RETURN_TYPE, Result2>() {

    override fun handleResult(result: Result2?) {
        result?.also { result ->

            @Suppress("UNCHECKED_CAST")
            when {
                result.data != null -> resultCallback?.invoke(result.data as RETURN_TYPE)
                result.error != null && errorCallback != null  -> errorCallback?.invoke(result.error)
                result.error != null && errorCallback == null ->
                    (activity?.applicationContext as? ErrorListener
                        ?: activity as? ErrorListener)?.onError(result.error)
            }

            // Any non-null result dismisses, even one with neither data nor error. A null result
            // leaves the dialog open.
            dismissAllowingStateLoss()
        }
    }

    override fun isPending(result: Result2?) = jobHandler?.shouldRetry(result) ?: false

    companion object  {

        /**
         * create always builds a cancelable executor.
         */
        fun <RETURN_TYPE> create(deferred: (() -> Deferred<Result2?>),
                                 callback: (RETURN_TYPE) -> Unit) = createInstance(true, deferred, callback)

        fun <RETURN_TYPE> createInstance(cancelable: Boolean,
                                         deferred: (() -> Deferred<Result2?>),
                                         callback: (RETURN_TYPE) -> Unit) = JobExecutor<RETURN_TYPE>().also { executor ->
            executor.configure(deferred, callback, cancelable)
        }
    }
}
