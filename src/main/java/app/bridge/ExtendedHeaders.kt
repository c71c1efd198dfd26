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
    open class ApiException2(
        val errorCode: Int = -1,
        override var message: String? = null,
        override val cause: Throwable? = null
    ) : Exception(message, cause)
}
