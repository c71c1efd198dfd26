/*
 * OkHttp interceptor that sets the HeaderKey's header to a fixed value on every request, replacing
 * any earlier value of that name.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    private val header: HeaderKey,
    private val value: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
            .header(header.headerName, value)
            .build()
        return chain.proceed(newRequest)
    }
}
