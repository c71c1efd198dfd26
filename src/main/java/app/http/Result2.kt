package app.http

import app.bridge.ExtendedHeaders.ApiException2 as ApiException

/**
 * Represents result of an operation which can succeed or fail.
 *
 * Error property holds exception
 */
open class Result2(
    val data: Any? = null,
    error: Exception? = null
) {
    /**
     * access error as ApiException
     */
    val error : ApiException? =
        // an ApiException is kept as the same instance, any other exception is wrapped
        when(error) {
            is ApiException -> error as ApiException
            // A null error stays null, so a result without an error has no ApiException.
            null -> null
            else -> ApiException(message = error.message, cause = error)
        }
}
