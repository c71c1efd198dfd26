/*
 * Serves files as a FileProvider and, as a pipe writer, copies an input stream through a cipher
 * made with encrypt = false into the pipe's file descriptor, 8 KB at a time.
 */
package hr.telleza.android.jimba.mUCI.bg.utils

import android.content.ContentProvider
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.net.Uri
import androidx.core.content.FileProvider
import app.attachment.DocCipher
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.crypto.CipherInputStream

class MUCIFileProvider : FileProvider(), ContentProvider.PipeDataWriter<InputStream> {

    /**
     * Synchronized on the provider, so concurrent pipe writes run one after another.
     */
    @Synchronized
    override fun writeDataToPipe(
        output: ParcelFileDescriptor,
        uri: Uri,
        mimeType: String,
        bundle: Bundle?,
        inputStream: InputStream?
    ) {
        // Without an attached context nothing is written and neither stream is closed.
        val context = context ?: return
        val buffer = ByteArray(8192)
        val cipher = DocCipher.createCipher(context, encrypt = false, cipherIv = byteArrayOf())
        val cipherStream = CipherInputStream(inputStream, cipher)
        val stream = FileOutputStream(output.fileDescriptor)
        try {
            var read = cipherStream.read(buffer)
            while (read >= 0) {
                stream.write(buffer, 0, read)
                read = cipherStream.read(buffer)
            }
        } catch (e: IOException) {
            // Copying stops silently when reading or writing fails
        } finally {
            // Separate try blocks let the output stream close even if closing the cipher stream
            // fails.
            try {
                cipherStream.close()
            } catch (e: IOException) {
            }
            try {
                stream.close()
            } catch (e: IOException) {
            }
        }
    }
}
