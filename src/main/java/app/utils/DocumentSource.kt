/*
 * Turns a file description into a PDF document for Pdfium, from either a URL to download or Base64
 * data embedded in the description. Both paths write the bytes into a docs folder under the app
 * cache, through a cipher stream when encryption is enabled. Both then hand Pdfium the plain bytes
 * that were read. The companion folder lookup serves both paths and creates the folder on demand.
 */
package app.utils

import android.content.Context
import android.util.Base64
import app.attachment.DocCipher
import app.network.HttpClientFactory
import app.ui5.FileOpener
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import document.DocumentLoader
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.FileURL
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import javax.crypto.CipherOutputStream
import okhttp3.Request

class DocumentSource(fileInfo: FileInfo) : DocumentLoader {

    val fileInfo: FileInfo

    /**
     * Returns null when the context or Pdfium is null, or when the file description is of any
     * other type.
     */
    override fun loadDocument(context: Context?, pdfiumCore: PdfiumCore?, password: String?): PdfDocument? {
        return if (context != null) {
            if (fileInfo is FileURL) {
                pdfiumCore?.newDocument(downloadFile(context, fileInfo))
            }
            else if (fileInfo is FileEmb) {
                pdfiumCore?.newDocument(loadEmbedded(context, fileInfo))
            }
            else null
        }
        else null
    }

    private fun loadEmbedded(context: Context, fileInfo: FileEmb): ByteArray? {
        val docsDirectory = getDocsDirectory(context, true) ?: return null
        // Slashes are stripped so the name stays a single entry in the docs folder; for example
        // "a/b.pdf" becomes "ab.pdf".
        val output = File(docsDirectory, fileInfo.fileName.sanitizeFileName())
        val input = ByteArrayInputStream(Base64.decode(fileInfo.data, Base64.DEFAULT))
        return output.writeStream(context, input)
    }

    private fun downloadFile(context: Context, fileURL: FileURL): ByteArray? {
        val docsDirectory = getDocsDirectory(context, true) ?: return null
        val output = File(docsDirectory, fileURL.fileName.sanitizeFileName())
        // The call runs synchronously on the calling thread, and use closes the response once its
        // body has been copied.
        return HttpClientFactory.getClient()
            .newCall(
                Request.Builder().url(fileURL.url)
                    .apply {
                        fileURL.params?.forEach {
                            // Each parameter with a non-null value becomes a request header, and
                            // parameters with null values are skipped.
                            if (it.value != null) this.addHeader(it.getKey(), it.value!!)
                        }
                    }
                    .build()
            )
            .execute()
            .use { response ->
                output.writeStream(context, response.body?.byteStream())
            }
    }

    // Writes the input to this file (encrypted when enabled) and returns the plain bytes that were read.
    private fun File.writeStream(context: Context, input: InputStream?): ByteArray {
        var outputStream: OutputStream = FileOutputStream(this)
        // The file on disk is encrypted when enabled, but the returned copy holds the plain input.
        if (FileOpener.isEncrypted()) {
            outputStream = CipherOutputStream(outputStream, DocCipher.createCipher(context, true, ByteArray(0)))
        }
        val copyStream = ByteArrayOutputStream()
        // A null input leaves an empty file and returns an empty array.
        if (input != null) {
            val buffer = ByteArray(1024)
            var len = input.read(buffer)
            // read returns -1 at the end of the stream, which ends the loop.
            while (len > 0) {
                outputStream.write(buffer, 0, len)
                copyStream.write(buffer, 0, len)
                len = input.read(buffer)
            }
        }
        // Closing flushes the output, and for a cipher stream it also writes the final block;
        // without it the file could be incomplete.
        outputStream.close()
        return copyStream.toByteArray().apply {
            copyStream.close()
        }
    }

    private fun String.sanitizeFileName() = replace("/", "")

    companion object {
        // Both loaders pass true, which creates cache/docs when it is missing; in either mode the
        // result is null if the path is not a directory.
        fun getDocsDirectory(context: Context, mustExist: Boolean): File? {
            val docsDir = File("${context.cacheDir}/docs/")

            return if (mustExist)
                docsDir.run {
                    if ((this.exists() || mkdirs()) && this.isDirectory)
                        this else null
                }
            else
                docsDir.run {
                    if (this.exists() && this.isDirectory)
                        this else null
                }
        }
    }

    init {
        this.fileInfo = fileInfo
    }
}
