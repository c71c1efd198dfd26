/*
 * Serves files like FileProvider, except that URIs whose text contains "doc" are opened through
 * DocumentOpener on Android O and later. On earlier versions, or on an IOException, it returns
 * null.
 */
package hr.telleza.android.ae.core.utils

import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import androidx.core.content.FileProvider
import app.attachment.DocumentOpener
import java.io.IOException

class CoreFileProvider : FileProvider() {

	override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
		return if (uri.toString().contains("doc"))
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					DocumentOpener.openDocument(context!!, uri)
				else throw IOException()
			} catch (e: IOException) {
				null
			}
		else
			super.openFile(uri, mode)
	}
}
