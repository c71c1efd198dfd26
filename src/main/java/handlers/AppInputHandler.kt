package handlers

import android.content.Context
import app.streams.CodedException
import app.streams.StreamProvider
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * The connection to one service method at [url]: the request body is written to [openOutput]
 * (an HTTP POST), the answer read from [openInput].
 */
class AppInputHandler(private val context: Context, private val url: String) : StreamProvider {

    private var connection: HttpURLConnection? = null

    private fun connection(): HttpURLConnection =
        connection ?: (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("User-Agent", context.packageName)
            connection = this
        }

    override fun openOutput(): OutputStream =
        try {
            connection().outputStream
        } catch (e: IOException) {
            throw CodedException("Cannot send to $url", e)
        }

    override fun openInput(): InputStream =
        try {
            val c = connection()
            if (c.responseCode >= 400) throw CodedException(c.responseCode, "HTTP ${c.responseCode} from $url")
            c.inputStream
        } catch (e: IOException) {
            throw CodedException("Cannot read from $url", e)
        }
}
