/*
 * Loads an Android resource drawable by the name held in an ImageRes, using the getDrawableByName
 * context extension. The async path passes the drawable or a Resources.NotFoundException to
 * completion right away. The sync path turns that exception into null.
 */
package image2

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.ui.getDrawableByName
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageRes
import image.DrawableResult

/**
 * Implements [ImageInputProvider] that loads images from Android resource files.
 */
class ResImageProvider: ImageInputProvider("ImageRes") {
    override fun load(
        imageInfo: ImageInfo,
        context: Context,
        completion: (DrawableResult) -> Unit
    ) {
        // The cast throws for any non-ImageRes input, so supports must be checked first.
        loadRes(imageInfo as ImageRes, context, completion)
    }

    override fun loadSync(imageInfo: ImageInfo, context: Context): Drawable? {
        return loadResSync(imageInfo as ImageRes, context)
    }

    private fun loadRes(
        imageInfo: ImageRes,
        context: Context,
        completion: (DrawableResult) -> Unit
    ) {
        try {
            // getDrawableByName returns a nullable Drawable, so a result with no error may still
            // hold no drawable. Only NotFoundException is caught; any other exception reaches the
            // caller.
            completion(
                DrawableResult(
                    drawable = createResDrawable(context, imageInfo)
                )
            )
        } catch (notFoundException: Resources.NotFoundException) {
            completion(DrawableResult(error = notFoundException))
        }
    }

    private fun loadResSync(imageInfo: ImageRes, context: Context): Drawable? {
        return try {
            createResDrawable(context, imageInfo)
        } catch (notFoundExecetion: Resources.NotFoundException) {
            return null
        }
    }

    private fun createResDrawable(
        context: Context,
        imageInfo: ImageRes
    ): Drawable? = context.getDrawableByName(imageInfo.name)
}
