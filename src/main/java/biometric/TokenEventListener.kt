package biometric

/** Told about the app's token store: when its tokens' keys were removed. */
interface TokenEventListener {
    fun onTokensRemoved()

    /** Waits until the store can take a new token; a listener with nothing to prepare is ready. */
    suspend fun awaitReady() = Unit
}
