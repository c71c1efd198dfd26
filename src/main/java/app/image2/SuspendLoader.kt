package app.image2

import hr.telleza.services.ae.core.android.model.KeyValuePair

/** Loads the pre-login screen's settings and images from the server; both calls suspend. */
interface SuspendLoader {

    suspend fun fetchAsync(uri: String): ByteArray?

    suspend fun refreshAsync(): List<KeyValuePair>
}
