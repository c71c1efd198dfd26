/*
 * Turns a FileInfo into a file in the docs directory and gives out a FileProvider content URI for
 * it. The FileInfo is either a URL to download or base64 data embedded in the model. openFile does
 * the storage work on the IO dispatcher and invokes its callback only when a file was produced.
 * shareFile uses that URI to start a share intent, with access granted to the apps that can handle
 * it. writeStream adds a cipher layer only when isEncrypted reports true, and isEncrypted returns
 * false.
 */
package app.ui5

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.attachment.DocCipher
import app.network.HttpClientFactory
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.FileURL
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import javax.crypto.CipherOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

object FileOpener {
    
    /**
     * Copies the input in 1024-byte chunks until read returns 0 or -1. A null stream still creates
     * or truncates the file and leaves it empty.
     */
    fun writeStream(context: Context, file: File, inputStream: InputStream?): File {
        var out: OutputStream = FileOutputStream(file)
        if (isEncrypted()) {
            val cipher = DocCipher.createCipher(context, true, ByteArray(0))
            out = CipherOutputStream(out, cipher)
        }
        if (inputStream != null) {
            val buf = ByteArray(1024)
            var count = inputStream.read(buf)
            while (count > 0) {
                out.write(buf, 0, count)
                count = inputStream.read(buf)
            }
        }
        // Closing the outermost stream also closes the file stream and, when a cipher wraps it,
        // writes the cipher's final block.
        out.close()
        return file
    }
    
    /**
     * Both paths are made canonical, so ".." parts and symlinks can't lead outside dir. For
     * example, dir /d with name ../x resolves to /x, which lacks the "/d/" prefix and gives null.
     * A name that resolves to dir itself also fails, because a separator is required after it.
     */
    private fun resolveInDir(dir: File, name: String?): File? {
        val base = dir.canonicalFile
        val file = File(base, name).canonicalFile
        return if (file.path.startsWith(base.path + File.separator)) file else null
    }
    
    private fun saveEmbFile(ctx: Context, emb: FileEmb): File? {
        val dir = DocCipher.getDocsDir(ctx) ?: return null
        val file = resolveInDir(dir, emb.fileName) ?: return null
        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it.
        val data = Base64.decode(emb.data, Base64.DEFAULT)
        val stream = ByteArrayInputStream(data)
        val stored = writeStream(ctx, file, stream)
        return stored
    }
    
    private fun downloadFile(ctx: Context, url: FileURL): File? {
        val dir = DocCipher.getDocsDir(ctx) ?: return null
        val file = resolveInDir(dir, url.fileName) ?: return null
        val request = Request.Builder()
            .url(url.url)
            .build()
        val client = HttpClientFactory.getClient()
        // execute() blocks, so it has to run off the main thread, as openFile arranges. The body
        // is stored whatever the response status.
        val resp = client.newCall(request).execute()
        resp.use {
            // A response without a body produces an empty file; use then closes the response.
            val stored = writeStream(ctx, file, it.body?.byteStream())
            return stored
        }
    }
    
    suspend fun openFile(ctx: Context, fileInfo: FileInfo?, callback: (Uri) -> Unit) {
        val file = withContext(Dispatchers.IO) {
            when (fileInfo) {
                is FileURL -> downloadFile(ctx, fileInfo)
                is FileEmb -> saveEmbFile(ctx, fileInfo)
                else -> null
            }
        }
        // The file is null for an unsupported FileInfo type, a missing docs directory or a name
        // outside it; in those cases the callback is never called.
        file?.let {
            // The authority is "<package>.fileprovider", so it has to match a FileProvider
            // registered under that name.
            val uri = FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", it)
            callback(uri)
        }
    }
    
    fun shareFile(activity: AppCompatActivity, fileInfo: FileInfo?) {
        // The lifecycle scope cancels the work when the activity is destroyed and resumes on the
        // main thread after the IO step, so startActivity runs there.
        activity.lifecycleScope.launch {
            openFile(activity, fileInfo) { uri ->
                val sendIntent = ShareCompat.IntentBuilder(activity)
                    .setType(fileInfo?.mimeType)
                    .setStream(uri)
                    .intent
                    .apply {
                        addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                @Suppress("DEPRECATION")
                val resInfoList = activity.packageManager.queryIntentActivities(
                    sendIntent, PackageManager.MATCH_DEFAULT_ONLY
                )
                // Each app that can handle the intent gets read and write access, on top of the
                // read flag carried by the intent itself.
                resInfoList.forEach {
                    val packageName = it.activityInfo.packageName
                    activity.grantUriPermission(
                        packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
                activity.startActivity(sendIntent)
            }
        }
    }
    
    fun isEncrypted(): Boolean {
        return false
    }
    
}
