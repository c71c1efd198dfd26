package app.auth.token

import app.bridge.ExtendedHeaders
import hr.telleza.android.stub.b_2

class ClientAdapter(
    private val client: b_2
) : ExtendedHeaders {
    /**
     * Local map only; getHeader and setHeader use client and never touch it.
     */
    override val headers: MutableMap<String, String> = mutableMapOf()

    override fun getHeader(key: String): String? = client.d(key)?.toString()

    override fun setHeader(key: String, value: String) {
        client.e(key, value)
    }
}
