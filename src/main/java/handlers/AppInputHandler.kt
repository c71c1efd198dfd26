package handlers

import android.content.Context
import app.network.HttpClientFactory
import app.streams.CodedException
import app.streams.StreamProvider
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One call of the token service: the request is written to [openOutput], then [openInput] posts it
 * to [url] and returns the reply body.
 */
class AppInputHandler(private val context: Context, private val url: String) : StreamProvider {
    private val request = ByteArrayOutputStream()

    override fun openOutput(): OutputStream = request.apply { reset() }

    override fun openInput(): InputStream {
        val response = try {
            HttpClientFactory.getClient().newCall(
                Request.Builder().url(url).post(request.toByteArray().toRequestBody("application/json".toMediaType())).build()
            ).execute()
        } catch (e: Exception) {
            throw CodedException(1002, "Response error", e)
        }
        if (!response.isSuccessful) throw CodedException(response.code, response.message)
        return response.body!!.byteStream()
    }
}
