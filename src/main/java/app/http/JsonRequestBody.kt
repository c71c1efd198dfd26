package app.http

import app.auth.HmacPreparer
import java.io.OutputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Generates json request right when writeTo is called.
 *
 * Utilizes [OutputStream] method of sink, so we can easily generate json through passed output
 */
class JsonRequestBody(
    val outputFunc : (OutputStream) -> Unit,
    private val authenticator: HmacPreparer
) : RequestBody() {

    /**
     * The JSON is generated here on every call, so outputFunc runs again each time the body is
     * written.
     */
    override fun writeTo(sink: BufferedSink) {
        val stream = sink.outputStream()
        outputFunc(stream)

        sink.close()
    }

    /**
     * The content type is always JSON, whatever outputFunc writes.
     */
    override fun contentType(): MediaType = "application/json".toMediaType()
}
