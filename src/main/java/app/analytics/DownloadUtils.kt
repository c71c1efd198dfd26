/*
 * Saves a base64-encoded embedded file into Downloads and registers it with DownloadManager. It
 * also holds helpers for a stored notification-permission counter, connectivity and permission
 * checks. saveFileToDownloads decodes once, then picks a writer by API level. Below Android Q it
 * writes straight into the public Downloads directory; from Q on it writes a copy to the app's
 * external cache and inserts another through MediaStore. Both writers resolve the target with
 * fileInside, so a file name cannot escape its base directory.
 */
package app.analytics

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.core.content.ContextCompat
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.services.ae.core.android.model.FileEmb
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

object DownloadUtils {

    fun saveFileToDownloads(context: Activity, fileEmb: FileEmb) {

        // The whole file is decoded into memory at once; Base64.DEFAULT tolerates line breaks in
        // the encoded data.
        val input: ByteArrayInputStream =
            ByteArrayInputStream(Base64.decode(fileEmb.data, Base64.DEFAULT))

        val downloaded_file = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            writeToPublicDownloads(fileEmb, input)
        } else {
            writeToMediaStore(fileEmb, context, input)
        }

        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The registered path is whatever File the writer returns, which on Q and later is the
        // cache copy rather than the MediaStore entry; the final true shows a completion
        // notification.
        downloadManager.addCompletedDownload(
            fileEmb.fileName,
            fileEmb.fileName,
            true,
            fileEmb.mimeType,
            downloaded_file.absolutePath,
            downloaded_file.length(),
            true
        )
    }

    fun getNotificationsPermissionCounter(context: Context): Int {
        return BulBankApplication.getInstance(context).storage.getInt(
            "notifications_permission_counter",
            0
        )
    }

    fun setNotificationsPermissionCounter(context: Context, counter: Int) {
        val preferences = BulBankApplication.getInstance(context).storage
            .edit()
            .putInt("notifications_permission_counter", counter)
        // commit() writes synchronously, so the new counter is persisted before this returns.
        preferences.commit()
    }

    @Suppress("WeakerAccess")
    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(context: Context): Boolean {
        // activeNetworkInfo is null when there is no network, and the == true comparison turns
        // that into false.
        return (context.applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager).activeNetworkInfo?.isConnected == true
    }

    /**
     * With no permissions passed, all() returns true.
     */
    fun hasPermissions(context: Context, vararg permissions: String) = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun writeToPublicDownloads(fileEmb: FileEmb, inputStream: ByteArrayInputStream):File{
        val downloaded_file = fileInside(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            fileEmb.fileName
        )

        FileOutputStream(downloaded_file).use { output -> inputStream.copyTo(output) }

        return downloaded_file
    }

    fun writeToMediaStore(fileEmb: FileEmb, context: Context, inputStream: ByteArrayInputStream):File{
        val downloaded_file = fileInside(context.externalCacheDir, fileEmb.fileName)

        // Preserve the input stream
        val output: OutputStream = ByteArrayOutputStream()
        inputStream.copyTo(output)
        val bais = ByteArrayInputStream((output as ByteArrayOutputStream).toByteArray())

        // Save as a temporary file
        FileOutputStream(downloaded_file).use { output -> bais.copyTo(output) }
        // Rewinds bais to position 0, since no mark was set, so the MediaStore copy below receives
        // the full content again.
        bais.reset()

        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileEmb.fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, fileEmb.mimeType)
        values.put(
            MediaStore.MediaColumns.RELATIVE_PATH,
            Environment.DIRECTORY_DOWNLOADS
        )

        val contentResolver = context.contentResolver
        // insert may return null; then nothing is written through MediaStore, and the cache copy
        // is still returned.
        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)

        uri?.let {
            val os = contentResolver.openOutputStream(it)
            os.use { fos ->
                bais.copyTo(fos!!, 8 * 1024)
            }
        }

        return downloaded_file
    }

    private fun fileInside(baseDir: File?, fileName: String?): File {
        val file = File(baseDir, fileName)
        val basePath = (baseDir ?: File("")).canonicalPath
        val targetPath = file.canonicalPath
        // Canonical paths resolve ".." and symlinks. The target must equal the base or start with
        // the base plus one separator. For example, base /d with name ../x resolves to /x and is
        // rejected, and the separator suffix stops /d2/x from matching base /d.
        if (targetPath != basePath && !targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)) {
            throw IOException("File name resolves outside of the target directory: $fileName")
        }
        return file
    }
}
