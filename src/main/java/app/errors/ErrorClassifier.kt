package app.errors

/**
 * Sorts the error codes of the bank's services. A session error is one where the connection to
 * the session failed: the client's network error code (1002, which ErrorHandler.mapError also
 * gives to HTTP failures) or a raw HTTP error status.
 */
object ErrorClassifier {
    fun isSessionError(errorCode: Int): Boolean = errorCode == 1002 || errorCode in 400..599
}
