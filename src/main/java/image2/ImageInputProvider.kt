package image2

import android.content.Context
import android.graphics.drawable.Drawable
import hr.telleza.services.ae.core.android.model.ImageInfo
import image.DrawableResult

/**
 * An abstract base class for providing image loading capabilities from various [ImageInfo] sources.
 * Each concrete implementation is responsible for loading images from a specific source.
 *
 * @param schemaTypeName the [ImageInfo.type] name that this provider supports.
 */
abstract class ImageInputProvider(val schemaTypeName: String) {

    /**
     * @return True if data source of [imageInfo] is supported by the provider.
     */
    fun supports(imageInfo: ImageInfo) = imageInfo.type == schemaTypeName

    /**
     * Loads image represented by [imageInfo] and passes the result to a provided callback.
     * Only call this function if [supports] returns true.
     *
     * @param imageInfo the image to load.
     * @param context the Android context.
     * @param completion callback receiving the loaded image or the error.
     */
    abstract fun load(imageInfo: ImageInfo, context: Context, completion: (DrawableResult) -> Unit)

    /**
     * Synchronously loads image represented by [imageInfo].
     * Only call this function if [supports] returns true.
     *
     * @param imageInfo the image to load.
     * @param context the Android context.
     *
     * @return the loaded image; null if the image failed to load.
     */
    abstract fun loadSync(imageInfo: ImageInfo, context: Context) : Drawable?

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so providers of different subclasses are never equal,
        // even with the same schemaTypeName.
        if (javaClass != other?.javaClass) return false

        other as ImageInputProvider

        if (schemaTypeName != other.schemaTypeName) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses only schemaTypeName, the one field equals compares, so equal providers always share
        // a hash code.
        return schemaTypeName.hashCode()
    }
}
