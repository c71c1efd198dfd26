package imageinfo

import android.content.Context
import android.graphics.drawable.Drawable
import app.flags.DrawableIds
import app.ui6.UnreadCountDrawable
import app.utils.loadDrawableBitmap
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImageMessageCount
import image.DrawableResult
import image2.ImageInputProvider

/**
 * Handles image infos whose type name is "ImageMessageCount".
 */
class ImageMessageCountRenderer : ImageInputProvider("ImageMessageCount") {
    override fun load(
        imageInfo: ImageInfo,
        context: Context,
        completion: (DrawableResult) -> Unit
    ) {
        // The cast relies on this provider only receiving ImageMessageCount instances.
        val imageMessageCount = imageInfo as ImageMessageCount
        // The drawable is built on the calling thread, so completion runs before load returns.
        buildDrawableAsync(imageMessageCount, context, completion)
    }

    override fun loadSync(imageInfo: ImageInfo, context: Context): Drawable? {
        return buildDrawable(imageInfo as ImageMessageCount, context)
    }

    /**
     * Returns a badge [Drawable] based on the given [ImageMessageCount].
     *
     * @param imageInfo Style and label for the badge.
     * @param context Visual context used by platform.
     * @return Badge [Drawable].
     */
    private fun buildBadgeDrawable(imageInfo: ImageMessageCount, context: Context): Drawable {
        // Only the exact "statusBarContentStyle/dark" value picks the dark icon. Any other value,
        // including null, gives the light icon.
        val iconDrwId = if (imageInfo.statusBarContentStyle == "statusBarContentStyle/dark") {
            DrawableIds.darkIcon
        } else {
            DrawableIds.lightIcon
        }
        val baseDrawable = loadDrawableBitmap(context, iconDrwId)

        // The label is handed to UnreadCountDrawable together with the chosen base icon.
        return UnreadCountDrawable(context, baseDrawable, imageInfo.label)
    }

    /**
     * Builds a drawable based on the given [ImageMessageCount] and passes it to [completion].
     */
    private fun buildDrawableAsync(
        imageInfo: ImageMessageCount,
        context: Context,
        completion: (DrawableResult) -> Unit
    ) {
        // Wraps the badge drawable in a DrawableResult for the completion callback.
        completion(
            DrawableResult(
            buildBadgeDrawable(imageInfo, context)
        )
        )
    }

    /**
     * Synchronously builds a drawable based on the given [ImageMessageCount].
     */
    private fun buildDrawable(imageInfo: ImageMessageCount, context: Context): Drawable {
        return buildBadgeDrawable(imageInfo, context)
    }
}
