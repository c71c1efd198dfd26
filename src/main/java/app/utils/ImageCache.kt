/*
 * Keeps image files in the app cache directory. Bitmaps are written as PNG into its images folder
 * and exposed through a FileProvider URI. Files are found by name through a recursive search, and
 * clearing empties the images and persistData folders. saveBitmapAsync runs the write on the IO
 * dispatcher, and its Deferred rethrows any failure when awaited.
 */
package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import app.http.Result2
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object ImageCache {
    /**
     * Without a subfolder the whole cache directory is searched; with one, only that folder is
     * searched, and a missing folder gives null.
     */
    fun readCachedFile(context: Context, imageName: String, imageSubfolder: String?): ByteArray? {
        var searchRoot: File? = context.cacheDir
        if (imageSubfolder != null)
            searchRoot =
                if (searchRoot!!.exists() && searchRoot.isDirectory) {
                    File(searchRoot, imageSubfolder)
                } else
                    null
        return searchRoot?.let {findFileBytes(imageName, it)}
    }

    /**
     * Depth-first: the first file whose name equals imageName, in listFiles order, supplies the
     * bytes.
     */
    private fun findFileBytes(imageName: String?, file: File): ByteArray? {
        if (file.exists())
            if (file.isDirectory) {
                val files = file.listFiles()
                if (files != null)
                    for (inner in files) {
                        val bytes = findFileBytes(imageName, inner)
                        if (bytes != null) return bytes
                    }
            } else
                return if (file.name == imageName)
                    file.readBytes()
                else
                    null
        return null
    }

    fun clearCache(context: Context) {
        val cacheDir = context.cacheDir
        val folderNames = listOf("images", "persistData")
        if (cacheDir.exists() && cacheDir.isDirectory) {
            folderNames.forEach { folderName ->
                val folder = File(cacheDir, folderName)
                if (folder.exists() && folder.isDirectory) {
                    // Only direct entries are deleted; File.delete leaves any subfolder that still
                    // holds files.
                    folder.listFiles()?.forEach { file ->
                        file.delete()
                    }
                }
            }
        }
    }

    fun saveBitmapAsync(context: Context, bitmap: Bitmap, fileName: String) = GlobalScope.async(Dispatchers.IO) {
        Result2(saveBitmapAndGetUri(context, bitmap, fileName))
    }

    fun saveBitmapAndGetUri(context: Context, bitmap: Bitmap, fileName: String): Uri {
        val path = File(context.cacheDir, "images")
        if (!path.exists()) path.mkdir()
        val imageFile = File(path, fileName)
        return FileOutputStream(imageFile).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 1, out)
            FileProvider.getUriForFile(
                context,
                String.format("%s.fileprovider", context.packageName),
                imageFile
            )
        }
    }
}
