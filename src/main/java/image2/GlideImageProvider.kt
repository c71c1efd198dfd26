package image2

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import hr.telleza.services.ae.core.android.model.ImageInfo
import image.DrawableRequest
import image.DrawableResult
import image.GlideRequests
import view.ImageTarget

/**
 * An abstract base class for [ImageInputProvider] that handles loading with Glide.
 * Configure loading behaviour via abstract functions.
 *
 * @param schemaTypeName the [ImageInfo.type] name that this provider supports.
 * @param context the Android context.
 */
abstract class GlideImageProvider(
    context: Context,
    schemaTypeName: String
) : ImageInputProvider(schemaTypeName) {

    /**
     * Holds only the ImageInfo of the most recent load call; each load overwrites it.
     */
    lateinit var imageInfo: ImageInfo
    /**
     * One instance is reused, so each configureOptions call changes the same object across every
     * load.
     */
    private val requestOptions = RequestOptions()
    val requestBuilder: DrawableRequest = GlideRequests.with(context).asDrawable()

    /**
     * Configures the options passed to [requestBuilder]
     *
     * @see [requestBuilder]
     */
    protected abstract fun configureOptions(requestOptions: RequestOptions)

    /**
     * Configures the request before it is loaded into its target.
     *
     * @param requestDraw the request to configure.
     * @param context the Android context.
     */
    protected abstract fun configureRequest(requestDraw: DrawableRequest, context: Context)

    override fun load(
        imageInfo: ImageInfo,
        context: Context,
        completion: (DrawableResult) -> Unit
    ) {
        this.imageInfo = imageInfo

        // Order: listener first, then options, then configureRequest, which gets the last say
        // before into starts the load.
        requestBuilder.listener(createRequestListener(completion)).let {
            configureOptions(requestOptions)
            it.apply(requestOptions)
        }.also {
            configureRequest(it, context)
        }.into(
            DefaultGlideProvider()
        )
    }

    private fun createRequestListener(onComplete: (DrawableResult) -> Unit): RequestListener<Drawable> = GlideRequestListener(
        onComplete,
        this@GlideImageProvider
    )

    /**
     * A fresh target is created for every load.
     */
    private class DefaultGlideProvider() : ImageTarget()

    internal class GlideRequestListener(
        private val onComplete: (DrawableResult) -> Unit,
        private val glideImageInputProvider: GlideImageProvider
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean = DrawableResult(
            error = e,
            drawable = glideImageInputProvider.requestBuilder.fallbackDrawable()
        ).also { result ->
            glideImageInputProvider.apply {
                onComplete(result)
            }
        }.let { false }


        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onComplete(
                DrawableResult(
                    drawable = resource
                )
            )
            // false keeps Glide's normal delivery of the resource to the target.
            return false
        }
    }


}
