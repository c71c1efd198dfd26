package app.token

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieStore : CookieJar {
    /**
     * Keyed by name alone, so a same-named cookie from any host or path replaces the earlier one.
     */
    private val cookies = mutableMapOf<String, Cookie>()

    fun isExpired(cookie: Cookie): Boolean {
        return cookie.expiresAt <= System.currentTimeMillis()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val list = mutableListOf<Cookie>()

        // Expired cookies are skipped but stay in the map. Every live cookie is sent, whatever the
        // url.
        val temp = cookies.filter { !isExpired(it.value) }.map { it.value }
        list.addAll(temp)

        return list
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        this.cookies.putAll(cookies.map { it.name to it })
    }
}
