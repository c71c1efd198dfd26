/*
 * Presents a TokenServiceConfig as ExtendedHeaders by sending header reads and writes to the
 * config's getValue and setValue.
 */
package app.auth.token

import app.bridge.ExtendedHeaders
import config.TokenServiceConfig

class ClientAdapter(
    private val client: TokenServiceConfig
) : ExtendedHeaders {
    override val headers: MutableMap<String, String> = mutableMapOf()

    /**
     * Values are returned through toString, and a null from getValue stays null.
     */
    override fun getHeader(key: String): String? = client.getValue(key)?.toString()

    override fun setHeader(key: String, value: String) {
        client.setValue(key, value)
    }

    /**
     * Writes through the same setValue call as setHeader, so both setters store into the config
     * alike.
     */
    override fun setExtraHeader(key: String, value: String) {
        client.setValue(key, value)
    }
}
