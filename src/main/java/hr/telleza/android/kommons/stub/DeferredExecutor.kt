package hr.telleza.android.kommons.stub

import app.http.ApiErrorInfo

/**
 * Executes asynchronous job without returning any result except of an end of the job.
 */
class DeferredExecutor<RETURN_TYPE>: BaseJobExecutor<RETURN_TYPE, ApiErrorInfo>() {

    override fun handleResult(result: ApiErrorInfo?) {
        onSuccess(result)
    }

    protected open fun onSuccess(result: ApiErrorInfo?) {}

    /**
     * Pending while jobHandler.shouldHandleError returns true, which reruns the job. With no handler
     * it is never pending.
     */
    override fun isPending(result: ApiErrorInfo?) = checkResult(result)

    protected open fun checkResult(result: ApiErrorInfo?) = jobHandler?.shouldHandleError(result) ?: false

    companion object
}
