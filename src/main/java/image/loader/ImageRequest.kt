/*
 * Carries one image load from an ImageInfo to a target view. into first shows a placeholder and
 * then combines the info's filters into one CompositeTransformation. Next it asks each input
 * provider, in map order, whether it supports the info. The first provider that does loads the
 * image through a callback, and the result is transformed, applied to the view with the request's
 * gravity and passed to the caller. A filter whose type name has no registered provider is dropped
 * without notice.
 */
package image.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import app.extensions2.AdaptiveProvider
import app.image.ImageRequestBuilder2
import androidx.collection.SparseArrayCompat
import image.transform.BaseFilterProvider
import image.transform.BitmapTransform
import image.transform.CompositeTransformation
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageURL
import hr.telleza.services.ae.core.android.model.ImgFilter
import image.DrawableResult
import image.ImageFactory
import image2.ImageInputProvider
import view.ViewDrawableHelper

internal class ImageRequest(
    context: Context,
    info: ImageInfo?,
    private val inputProviderMap: SparseArrayCompat<Any>,
    private val transformationProviderMap: SparseArrayCompat<Any>,
    private val provider: AdaptiveProvider
) : ImageRequestBuilder2(context, info) {

    private var placeholder: Drawable? = null
    /**
     * Only applyFilters assigns this, and into calls applyFilters only when the info has a filter
     * list, so loadWithProvider checks isInitialized before using it.
     */
    private lateinit var multiTransform: CompositeTransformation

    override fun into(target: View?, callback: ((DrawableResult) -> Unit)?) {
        applyPlaceholder(target)

        val info = imageInfo

        if (info != null) {

            // Filters are turned into transformations before the load starts, so the composite is
            // ready when the provider's result arrives.
            info.filters?.toTypedArray()?.let {
                applyFilters(*it, view = target)
            }

            val size = inputProviderMap.size()

            for (i in 0 until size) {
                val provider = inputProviderMap.valueAt(i) as ImageInputProvider

                if (provider.supports(info)) {
                    loadWithProvider(context, info, provider, target, callback)
                    return
                }
            }

        }

        // Reached when imageInfo is null or no provider supports it; the target keeps whatever
        // placeholder was already applied.
        callback?.invoke(DrawableResult(error = NoClassDefFoundError()))
    }

    override fun placeholder(drawable: Drawable?): ImageRequestBuilder2 {
        placeholder = drawable
        return this
    }

    /**
     * Uses the same first-supporting-provider scan as into, but returns loadSync's drawable
     * directly, with no filters and no view update; returns null when no provider matches.
     */
    override fun createPlaceholder(imageInfo: ImageInfo): Drawable? {
        val size = inputProviderMap.size()

        for (i in 0 until size) {
            val provider = inputProviderMap.valueAt(i) as ImageInputProvider

            if (provider.supports(imageInfo)) {

                return provider.loadSync(imageInfo, context)
            }
        }

        return null
    }

    override fun fetch(target: View?, callback: (DrawableResult) -> Unit) {
        this.into(target, callback)
    }

    private fun applyPlaceholder(target: View?) {

        // A placeholder set explicitly takes priority. Otherwise a disabled ImageURL gets one
        // built from its fallback, and it is stored for later calls. Any other info leaves
        // placeholder null, so nothing is applied.
        if (placeholder == null) {
            val imageUrl = imageInfo

            (imageUrl as? ImageURL)?.takeIf { !it.enabled }?.let {

                placeholder =
                    ImageFactory.createDrawable(context, provider, it.fallback)
            }

        }

        placeholder?.let {

            ViewDrawableHelper.INSTANCE.applyToView(target, gravity, it, null)
        }
    }

    /**
     * Example: with filters of types A and B where only A has a registered provider, the composite
     * holds one transformation. An empty filter array gives an empty composite, which still counts
     * as initialized.
     */
    fun applyFilters(vararg filter: ImgFilter, view: View?): ImageRequestBuilder2 {
        val transformations = mutableListOf<BitmapTransform>()
        filter.forEach { imgFilter ->

            this.findTransformation(imgFilter)?.let { provider ->
                transformations.add(provider.createTransformation(imgFilter, view))
            }
        }

        multiTransform = CompositeTransformation(transformations)
        return this
    }

    private fun findTransformation(filter: ImgFilter): BaseFilterProvider? {
        val provider = transformationProviderMap.get(filter.typeName.hashCode())
        return provider as BaseFilterProvider?
    }

    /**
     * Both branches apply the result drawable to target with info.title and then invoke the
     * callback. The only difference is that the composite transformation first replaces
     * result.drawable.
     */
    @Synchronized
    private fun loadWithProvider(context: Context, info: ImageInfo, provider: ImageInputProvider, target: View?, callback: ((DrawableResult) -> Unit)?) {
        provider.load(info, context) {
            if(::multiTransform.isInitialized) {
                applyMultiTransform(context, multiTransform, it)
                ViewDrawableHelper.INSTANCE.applyToView(target, gravity, it.drawable, info.title)
                callback?.invoke(it)
            }
            else {
                ViewDrawableHelper.INSTANCE.applyToView(target, gravity, it.drawable, info.title)
                callback?.invoke(it)
            }
        }
    }

    private fun applyMultiTransform(
        context: Context,
        multiTransform: CompositeTransformation,
        result: DrawableResult
    ) {
        (result.drawable)?.let { d ->

            if (d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
                // A drawable with a real size is drawn into a bitmap and rebuilt as a
                // BitmapDrawable; for example, a 120x80 drawable gives a 120x80 ARGB_8888 bitmap.
                // A drawable without a positive intrinsic size goes to applyToDrawable instead.
                val bitmap = toBitmap(result.drawable?.mutate()) ?: return
                val newBitmap = multiTransform.applyToBitmap(context, bitmap)
                val newDrawable = newBitmap?.let {
                    BitmapDrawable(context.resources, newBitmap).mutate()
                }

                result.drawable = newDrawable
            } else {
                result.drawable = multiTransform.applyToDrawable(context, d)
            }
        }
    }

    private fun toBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            return null
        }

        val bitmap: Bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds must be set before draw; otherwise the drawable paints into its old or empty
        // bounds instead of filling the bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }
}
