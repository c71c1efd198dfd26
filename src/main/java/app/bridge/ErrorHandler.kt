/*
 * Hooks for reacting to prepared headers and to failures. By default, only a non-null result whose
 * error code is 100102 is retried, and no error is handled.
 */
package app.bridge

import app.http.ApiErrorInfo
import app.http.Result2

interface ErrorHandler {
    fun onHeadersPrepared(headers: Headers, result: String)

    @Throws(ExtendedHeaders.ApiException2::class)
    fun handleFailure(headers: Headers, path: String, error: Exception?)

    fun shouldRetry(result: Result2?): Boolean {
        return result != null &&
                result.error?.errorCode == 100102
    }

    fun shouldHandleError(error: ApiErrorInfo?): Boolean = false
}
