package app.errors

/**
 * Sorts the error codes of the bank's services. A session error is one where the connection to
 * the session failed: the client's network error code (1002, which ErrorHandler.mapError also
 * gives to HTTP failures; a raw HTTP status such as 500 is LoginActivity's login error page).
 */
object ErrorClassifier {
    fun isSessionError(errorCode: Int): Boolean = errorCode == 1002

    /** TaskExecutor's recoverable code: a connection one. */
    @JvmStatic
    fun isRecoverable(errorCode: Int): Boolean = isSessionError(errorCode)
}
