/*
 * Runs a call that produces a Deferred result on the main dispatcher in GlobalScope and shows no
 * progress UI, then passes the outcome to callbacks. getInstance stores the call factory and the
 * result callback, and setErrorCallback may add an error callback before show starts the work.
 * show looks up a "setup" route handler and repeats the call for as long as that handler asks. It
 * then hands data to the result callback or the error to the error callback. The deferred and
 * result fields are overwritten on each run.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

import app.bridge.ErrorHandler
import app.bridge.ExtendedHeaders.ApiException2
import app.bridge.Router
import app.http.Result2
import hr.telleza.android.muci.ui.UciBaseApplication
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class JobExecutorSilent<RETURN_TYPE> {

    private var errorCallback: ((ApiException2) -> Unit)? = null
    private var resultCallback: ((RETURN_TYPE) -> Unit)? = null
    private var deferredCallback: (() -> Deferred<Result2>)? = null
    private var deferred: Deferred<Result2>? = null
    private var result: Result2? = null

    private fun initialize(deferredCallback: () -> Deferred<Result2>, resultCallback: (RETURN_TYPE) -> Unit) {
        this.deferredCallback = deferredCallback
        this.resultCallback = resultCallback
    }

    /**
     * When data is present, any error is ignored. When both data and error are null, no callback
     * runs at all.
     */
    private fun returnResult() {
        if (result?.data != null) {
            resultCallback?.invoke(result?.data as RETURN_TYPE)
        } else {
            if (result?.error != null) {
                errorCallback?.invoke(result?.error!!)
            }
        }
    }

    /**
     * This is optional and returns this, so it can be chained before show. Without it, error
     * results are dropped.
     */
    fun setErrorCallback(errorCallback: (ApiException2) -> Unit): JobExecutorSilent<RETURN_TYPE> {
        this.errorCallback = errorCallback
        return this
    }

    fun show(application: UciBaseApplication): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            // Uses the application context as the Router when it is one. Otherwise it falls back
            // to the application that was passed in.
            val router = application.applicationContext as? Router ?: application
            // A null handler ends the loop after the first attempt, so the call runs exactly once.
            val handler: ErrorHandler? = router.findRoute("setup")
            val runner = deferredCallback
            // With no factory, nothing is requested and no callback fires.
            if (runner == null) { return@launch }
            // Repeat the call as long as the setup handler asks for another attempt
            do {
                // The factory is invoked again on every pass, so each retry awaits a new Deferred.
                deferred = runner()
                result = deferred?.await()
            } while(handler != null && handler.shouldRetry(result))
            returnResult()
        }
    }

    companion object {
        @JvmStatic
        val TAG = "DEFERRED_EXECUTOR_SILENT"
        /**
         * initialize is private, so this is the only way to set the factory and the result
         * callback. The factory is stored here and only invoked by show.
         */
        fun <RETURN_TYPE> getInstance(deferred: () -> Deferred<Result2>, callback: (RETURN_TYPE) -> Unit): JobExecutorSilent<RETURN_TYPE> {
            val executor = JobExecutorSilent<RETURN_TYPE>()
            executor.initialize(deferred, callback)
            return executor
        }
    }
}
