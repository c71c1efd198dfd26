/*
 * Builds image requests that all share one set of input providers and one set of filter providers.
 * The constructor registers five input providers and six filter providers, each keyed by the hash
 * code of its schemaTypeName. Every request made by createRequest receives these same two maps and
 * the AdaptiveProvider, so providers added later through the add methods are seen by every request
 * that holds the maps.
 */
package image.loader

import android.app.Application
import android.content.Context
import app.extensions2.AdaptiveProvider
import app.image.ImageRequestBuilder
import app.image.ImageRequestBuilder2
import androidx.collection.SparseArrayCompat
import image.transform.BaseFilterProvider
import image.transform.BorderFilterProvider
import image.transform.OpacityFilterProvider
import image.transform.OverlayFilterProvider
import image.transform.ResizeFilterProvider
import image.transform.RoundedFilterProvider
import image.transform.TintFilterProvider
import hr.telleza.services.ae.core.android.model.ImageInfo
import image2.ColorImageProvider
import image2.EmbeddedImageProvider
import image2.GradientImageProvider
import image2.ImageInputProvider
import image2.ImageUrlHandler
import image2.ResImageProvider

class ImageLoaderFactory(
    private val provider: AdaptiveProvider,
    application: Application
) : ImageRequestBuilder() {

    /**
     * Keys are schemaTypeName hash codes. SparseArrayCompat keeps its keys sorted, so requests try
     * input providers in ascending hash order, not in the order they were registered.
     */
    private val inputProviders = SparseArrayCompat<Any>(4)
    private val transformationProviders = SparseArrayCompat<Any>(4)

    init {
        addInputProvider(ColorImageProvider(provider))
        addInputProvider(ResImageProvider())
        addInputProvider(ImageUrlHandler(application, provider))
        addInputProvider(EmbeddedImageProvider())
        addInputProvider(GradientImageProvider())

        addTransformationProvider(TintFilterProvider(provider))
        addTransformationProvider(ResizeFilterProvider())
        addTransformationProvider(RoundedFilterProvider())
        addTransformationProvider(BorderFilterProvider())
        addTransformationProvider(OpacityFilterProvider())
        addTransformationProvider(OverlayFilterProvider())
    }

    fun addInputProvider(inputProvider: ImageInputProvider): ImageLoaderFactory {
        // If a provider's schemaTypeName has the same hash code as an earlier one, it replaces
        // that provider.
        inputProviders.put(inputProvider.schemaTypeName.hashCode(), inputProvider)
        return this
    }

    fun addTransformationProvider(transformationProvider: BaseFilterProvider): ImageLoaderFactory {
        transformationProviders.put(transformationProvider.schemaTypeName.hashCode(), transformationProvider)
        return this
    }

    override fun createRequest(
        imageInfo: ImageInfo?,
        context: Context
    ): ImageRequestBuilder2 {
        // Each call returns a new request that stores the two provider maps by reference rather
        // than copying them.
        return ImageRequest(context, imageInfo, inputProviders, transformationProviders, provider)
    }
}
