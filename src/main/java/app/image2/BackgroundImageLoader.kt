/*
 * Supplies background images through the SuspendLoader contract. refreshAsync asks the public
 * key-value endpoint for the image list, and fetchAsync treats each key as a URL to download. The
 * downloaded image is decoded, re-encoded as PNG and returned as Base64 bytes.
 */
package app.image2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.json.RequestFactory
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL

class BackgroundImageLoader(private val app: BulBankApplication) : SuspendLoader {

    override suspend fun fetchAsync(key: String): ByteArray? {
        return downloadBase64Png(key)
    }

    override suspend fun refreshAsync(): List<KeyValuePair> {
        val request = RequestFactory.keyValueDataPublic(app, "action/preloginBgImage", listOf())
        val response = request.invoke().await()
        // If data is null or not a list, the result is empty; elements that are not KeyValuePair
        // are dropped.
        return (response.data as? List<*>)?.filterIsInstance<KeyValuePair>().orEmpty()
    }

    /**
     * Opens and reads the URL on the calling thread. A null or empty url returns null before any
     * network access.
     */
    fun downloadBase64Png(url: String?): ByteArray? {
        if (url.isNullOrEmpty()) return null
        var stream: InputStream? = null
        try {
            stream = URL(url).openStream()
        } catch (ex: Exception) {
            // An unreachable address yields no image
        }
        // With no stream the method returns null. If decoding fails the bitmap is null and nothing
        // is written, so the result is the Base64 of an empty array rather than null. use closes
        // the stream after the return.
        stream?.use {
            val inputStream = it
            val bitmap = BitmapFactory.decodeStream(inputStream, null, BitmapFactory.Options())
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            return Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        }
        return null
    }
}
