package app.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientFactory {

    /**
     * The system property bank.server.url (e.g. http://127.0.0.1:8089) sends every request of the
     * app's clients to that server instead of the host written in the code; unset, requests go
     * where the code says.
     */
    fun serverUrl(url: HttpUrl): HttpUrl {
        val server = System.getProperty("bank.server.url")?.toHttpUrlOrNull() ?: return url
        return url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
    }

    fun createBuilder(logging: Boolean = false): OkHttpClient.Builder =
        OkHttpClient.Builder().apply {
            addInterceptor { chain ->
                val request = chain.request()
                chain.proceed(request.newBuilder().url(serverUrl(request.url)).build())
            }
            if (logging) {
                addInterceptor(
                    HttpLoggingInterceptor(SilentHttpLogger).apply {
                        level = HttpLoggingInterceptor.Level.BODY
                    }
                )
            }
        }

    private object SilentHttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) = Unit
    }

    private val client: OkHttpClient = createBuilder().build()

    fun getClient(): OkHttpClient = client
}
