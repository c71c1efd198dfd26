/*
 * Decodes the base64 data of an ImageEmb into a Drawable built against the context's resources.
 * Both load paths share decodeDrawable and treat Resources.NotFoundException as a failure. The
 * async path reports it in the result's error, while the sync path returns null. Completion runs
 * on the caller's thread before load returns.
 */
package image2

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.Base64
import hr.telleza.services.ae.core.android.model.ImageEmb
import hr.telleza.services.ae.core.android.model.ImageInfo
import image.DrawableResult
import java.io.ByteArrayInputStream

/**
 * Implements [ImageInputProvider] that parses an embedded, base64 string image into [Drawable].
 */
class EmbeddedImageProvider:  ImageInputProvider("ImageEmb") {
    override fun load(
        imageInfo: ImageInfo,
        context: Context,
        completion: (DrawableResult) -> Unit
    ) {
        // The cast throws for any non-ImageEmb input, so supports must be checked first.
        loadEmbedded(imageInfo as ImageEmb, context, completion)
    }

    override fun loadSync(imageInfo: ImageInfo, context: Context): Drawable? {
        return loadEmbeddedSync(imageInfo as ImageEmb, context)
    }

    private fun loadEmbedded(
        imageInfo: ImageEmb,
        context: Context,
        completion: (DrawableResult) -> Unit
    ) {
        try {
            // decodeDrawable returns a nullable Drawable, so a result without an error can still
            // hold no drawable.
            decodeDrawable(imageInfo, context).let {
                completion(DrawableResult(it))
            }
        } catch (notFoundExecetion: Resources.NotFoundException) {
            completion(DrawableResult(error = notFoundExecetion))
        }
    }

    private fun loadEmbeddedSync(imageInfo: ImageEmb, context: Context): Drawable? {
        return try {
            decodeDrawable(imageInfo, context)
        } catch (notFoundExecetion: Resources.NotFoundException) {
            return null
        }
    }

    private fun decodeDrawable(imageInfo: ImageEmb, context: Context): Drawable? {
        // The text is decoded with Base64.DEFAULT and the bytes are read through a stream. Passing
        // null for the TypedValue and the source name attaches no density value or name to the
        // drawable.
        return imageInfo.data
            .let {  Base64.decode(it, Base64.DEFAULT) }
            .let(::ByteArrayInputStream)
            .let {
                Drawable.createFromResourceStream(
                    context.resources,
                    null,
                    it,
                    null
                )
            }
    }
}
