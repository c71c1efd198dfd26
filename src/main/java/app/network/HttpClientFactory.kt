package app.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientFactory {

    fun createBuilder(logging: Boolean = false): OkHttpClient.Builder =
        OkHttpClient.Builder().apply {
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
