/*
 * Turns attachment info, either a URL to download or base64 data carried inline, into an encrypted
 * file in the docs directory from DocCipher, then opens it in another app. openAttachment starts a
 * coroutine that calls getUri. getUri runs downloadToCache or storeEmbedded on the IO dispatcher,
 * and both write through saveEncrypted. saveEncrypted also writes a sibling ".meta" file holding
 * the plaintext length and the IV. The finished file is exposed through a FileProvider content
 * URI, and a share intent carries that URI to the handlers granted access to it.
 */
package app.attachment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.network.HttpClientFactory
import app.ui.getFileName
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.FileURL
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import javax.crypto.CipherOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

object AttachmentOpener {

    /**
     * Returns null when the docs directory is missing, the HTTP status is not successful, or an
     * IOException is thrown. execute() blocks, so this must run off the main thread, which getUri
     * ensures.
     */
    private fun downloadToCache(context: Context, url: FileURL): File? {
        val dir = DocCipher.getDocsDir(context)
        dir ?: return null

        val file = File(dir, url.getFileName())
        val call = HttpClientFactory.getClient().newCall(
            Request.Builder()
                .url(url.url)
                .build()
        )

        try {
            call.execute().use { response ->
                if (!response.isSuccessful) return null
                // If the body is null, saveEncrypted still creates the file but copies nothing.
                saveEncrypted(context, file, response.body?.byteStream())
            }
        } catch (e: IOException) {
            return null
        }

        return file
    }

    private fun storeEmbedded(context: Context, emb: FileEmb): File? {
        val dir = DocCipher.getDocsDir(context)
        dir ?: return null

        val file = File(dir, emb.getFileName())

        // A flag value of 0 is Base64.DEFAULT.
        val contents =
            Base64.decode(emb.data, 0)
        return saveEncrypted(
            context,
            file,
            contents.inputStream()
        )
    }

    /**
     * A fresh IV is drawn for every file and passed both to the cipher and to the metadata, so the
     * file can later be decrypted with the matching IV. Input is copied in 1024-byte chunks while
     * counting plaintext bytes. For example, 2500 bytes are read as 1024, 1024 and 452, and
     * bytesCopied ends at 2500.
     */
    private fun saveEncrypted(
        context: Context,
        file: File,
        contents: InputStream?
    ): File {
        val iv = DocCipher.randomIv()
        val encryptor = DocCipher.createCipher(context, true, iv)
        val output = CipherOutputStream(file.outputStream(), encryptor)
        if (contents != null) {
            var bytesCopied: Long = 0
            val buffer = ByteArray(1024)
            var bytes = contents.read(buffer)
            // read returns -1 at end of stream, which ends the loop.
            while (bytes > 0) {
                bytesCopied += bytes
                output.write(buffer, 0, bytes)
                bytes = contents.read(buffer)
            }
            // The metadata path is the data file's absolute path with ".meta" appended.
            val metaFile = File("${file.absolutePath}.meta")
            writeMetadata(bytesCopied, iv, metaFile)
        }
        // Closing CipherOutputStream runs the cipher's final step and writes any remaining output,
        // so the file is incomplete until this call.
        output.close()
        return file
    }

    // Writes the plaintext length (8 bytes) followed by the IV.
    private fun writeMetadata(
        size: Long,
        iv: ByteArray,
        dst: File,
    ) {
        // ByteBuffer is big-endian by default, so the length is stored most significant byte
        // first. With a 12-byte IV the metadata file would be 20 bytes.
        val sizeBytes = ByteBuffer.allocate(8).putLong(size).array()
        val contents =
            ByteBuffer
                .allocate(sizeBytes.size + iv.size)
                .put(sizeBytes)
                .put(iv)
                .array()
        dst.writeBytes(contents)
    }

    suspend fun getUri(
        context: Context,
        fileInfo: FileInfo?,
        callback: (uri: Uri) -> Unit
    ) {
        val file = withContext(Dispatchers.IO) {
            when (fileInfo) {
                is FileURL -> downloadToCache(context, fileInfo)
                is FileEmb -> storeEmbedded(context, fileInfo)
                else -> null
            }
        }

        // If the FileInfo type is unknown, there is no docs directory or the download fails, the
        // callback is never called.
        if (file != null) {
            // The authority must match a FileProvider declared for this package, and the file must
            // lie under one of its configured paths, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )

            callback(uri)
        }
    }

    fun openAttachment(
        activity: AppCompatActivity,
        fileInfo: FileInfo?
    ) {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so the callback
        // does not run after that.
        activity.lifecycleScope.launch {
            getUri(activity, fileInfo) { uri ->
                val intent =
                    ShareCompat.IntentBuilder
                        .from(activity)
                        .setType(fileInfo?.mimeType)
                        .setStream(uri)
                        .intent
                        .addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )

                // Each activity that can handle the intent gets an explicit grant on the URI for
                // its package before the intent is started.
                activity
                    .packageManager
                    .queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                    .forEach {
                        val packageName =
                            it.activityInfo.packageName

                        activity
                            .grantUriPermission(
                                packageName,
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            )
                    }

                activity.startActivity(intent)
            }
        }
    }
}
