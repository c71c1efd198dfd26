/*
 * Stores files under the app's cache or files directory and reads them back, and decodes stored
 * Base64 text into bitmaps. saveFile writes into one named subdirectory, while readFile searches a
 * directory tree recursively through findFile, so a file is found by name at any depth. loadBitmap
 * reads only from the fixed persistData subdirectory. A true cache flag selects cacheDir and a
 * false one selects filesDir.
 */
package platform2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.map.ImageStore
import java.io.File

class FileStorage(private val context: Context) : ImageStore {

    companion object {

    }

    override fun saveFile(
        fileBytes: ByteArray,
        fileName: String, dirName: String, cache: Boolean,
    ) {
        val parentDir: File = if (cache) {
            context.cacheDir
        } else {
            context.filesDir
        }

        // If the base directory is missing, the bytes are dropped silently and the caller is not
        // told.
        if (!parentDir.exists() || !parentDir.isDirectory) {
            return
        }

        val subDir = File(parentDir, dirName)
        if (subDir.exists() && subDir.isDirectory) {
            File(subDir, fileName).writeBytes(fileBytes)
        } else {
            // mkdir creates only one level, so a dirName with missing parent directories fails and
            // the write is skipped.
            if (subDir.mkdir()) {
                File(subDir, fileName).writeBytes(fileBytes)
            }
        }
    }

    override fun loadBitmap(fileName: String, cache: Boolean): Bitmap? {
        val bytes = readFile(fileName, "persistData", cache)
        if (bytes != null) {
            // The stored content must be Base64 text, and flag 0 is the default decoding mode.
            // decodeByteArray returns null when the decoded bytes are not an image.
            val image = Base64.decode(bytes, 0)
            return BitmapFactory.decodeByteArray(
                image,
                0,
                image.size
            )
        }
        return null
    }

    fun readFile(fileName: String, subDir: String?, cache: Boolean): ByteArray? {
        try {
            var dir: File? = if (cache) {
                context.cacheDir
            } else {
                context.filesDir
            }

            // A null subDir searches the whole base directory. Otherwise a missing base directory
            // gives null without any search.
            if (subDir != null) {
                if (dir!!.exists() && dir.isDirectory) {
                    dir = File(dir, subDir)
                } else {
                    dir = null
                }
            }

            return dir?.let {
                findFile(fileName, it)
            }
        } catch (ex: Exception) {
            "Failed to get file: $ex"
        }

        return null
    }

    // Searches the directory tree recursively for a file with the given name
    private fun findFile(fileName: String, file: File): ByteArray? {
        // The search is depth-first and returns the first match in listFiles order, which is not
        // guaranteed, so with duplicate names either file may be returned.
        if (file.exists()) {
            if (file.isDirectory) {
                val files = file.listFiles()
                if (files != null) {
                    for (subFile in files) {
                        findFile(fileName, subFile)?.let {
                            return it
                        }
                    }
                }
            } else {
                if (file.name == fileName) {
                    return file.readBytes()
                }
            }
        }

        return null
    }
}
