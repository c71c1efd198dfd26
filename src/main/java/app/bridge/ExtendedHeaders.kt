package app.bridge

interface ExtendedHeaders : Headers {
    fun setExtraHeader(key: String, value: String)

    class ApiFailureException(
        code:Int = -1,
        message: String? = null,
        cause: Throwable? = null
    ) : ApiException2(code, message, cause)

    /**
     * errorCode is -1 when no code is given, and message can still be changed after construction.
     */
    open class ApiException2 @JvmOverloads constructor(
        val errorCode: Int = -1,
        override var message: String? = null,
        override val cause: Throwable? = null
    ) : Exception(message, cause) {
        constructor(message: String?) : this(-1, message)

        val code: Int get() = errorCode
    }

    /** An error as the caller reports it on: code, message and cause of the failure. */
    class ErrorDetails(code: Int, message: String?, cause: Throwable?) : ApiException2(code, message, cause)

    /** A request header that could not be read or written. */
    class HeaderException(message: String? = null) : ApiException2(-1, message)
}
