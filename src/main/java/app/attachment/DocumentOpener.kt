/*
 * Exposes an encrypted cached document as a read-only file descriptor. openDocument confines the
 * URI's file to the docs cache directory, gets the cipher and plaintext size from DocCipher, and
 * starts a dedicated handler thread on which the platform calls DecryptingCallback. The callback
 * serves reads from one forward-only decrypting stream and closes it and stops the thread on
 * release.
 */
package app.attachment

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelFileDescriptor
import android.os.ProxyFileDescriptorCallback
import android.os.storage.StorageManager
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream

object DocumentOpener {

    class DecryptingCallback(
        private val context: Context,
        private val file: File,
        private val size: Long,
        private val cipher: Cipher,
        private val thread: HandlerThread,
    ) : ProxyFileDescriptorCallback() {

        private var stream: InputStream = CipherInputStream(file.inputStream(), cipher)

        // Plaintext offset the stream is currently at.
        private var position = 0L

        override fun onGetSize() = size

        override fun onRead(offset: Long, size: Int, data: ByteArray): Int {
            // The decrypting stream cannot seek backwards, so a read at an earlier offset reopens
            // the file with a fresh cipher and decrypts again from zero.
            if (offset < position) {
                stream.close()
                val (fresh, _) = DocCipher.loadCipher(context, file.path)
                stream = CipherInputStream(file.inputStream(), fresh)
                position = 0L
            }
            while (position < offset) {
                val skipped = stream.skip(offset - position)
                if (skipped > 0) {
                    position += skipped
                } else {
                    // When skip makes no progress, a single-byte read advances instead, and
                    // reaching end of stream before the offset reports 0 bytes read.
                    if (stream.read() < 0) return 0
                    position++
                }
            }
            var read = 0
            // A single read may return fewer bytes than requested, so it loops until the buffer is
            // full or the stream ends.
            while (read < size) {
                val c = stream.read(data, read, size - read)
                if (c < 0) break
                read += c
            }
            position += read
            return read
        }

        override fun onRelease() {
            stream.close()
            thread.quit()
        }

    }

    // Open a file descriptor.
    fun openDocument(context: Context, uri: Uri): ParcelFileDescriptor {
        val path = "${context.cacheDir}/docs/${uri.lastPathSegment}"
        val file = File(path)
        // The trailing separator stops a sibling directory such as docs2 from passing the prefix
        // check.
        val docsDir = File(context.cacheDir, "docs").canonicalPath + File.separator
        if (!file.canonicalPath.startsWith(docsDir)) {
            throw FileNotFoundException(path)
        }
        val (cipher, size) = DocCipher.loadCipher(context, path)
        val storageManager = context.getSystemService(StorageManager::class.java)
        val thread = HandlerThread(uri.lastPathSegment)
        thread.start()
        return storageManager.openProxyFileDescriptor(
            ParcelFileDescriptor.MODE_READ_ONLY,
            DecryptingCallback(context, file, size, cipher, thread),
            Handler(thread.looper)
        )
    }
}
