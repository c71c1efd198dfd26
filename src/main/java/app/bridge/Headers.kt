/*
 * Header store backed by a mutable map; setting a key that already exists overwrites its value.
 */
package app.bridge

interface Headers {
    val headers: MutableMap<String, String>

    fun setHeader(key: String, value: String) {
        headers[key] = value
    }
    fun getHeader(key: String): String? = headers[key]
}
