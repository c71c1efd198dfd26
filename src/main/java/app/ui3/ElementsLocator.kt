/*
 * Builds one ImageRequestBuilder on first request, from an ImageLoaderFactory given an input
 * provider and a transformation provider, and returns that same instance on every later call.
 */
package app.ui3

import android.app.Application
import app.extensions2.AdaptiveProvider
import app.image.ImageRequestBuilder
import image.loader.ImageLoaderFactory
import imageinfo.ImageMessageCountRenderer
import imageinfo.ImgFilterNotificationBadgeFactory

internal object ElementsLocator {
    private var elements: ImageRequestBuilder? = null
    fun provideElements(application: Application, adaptiveElementsProvider: AdaptiveProvider): ImageRequestBuilder {
        // Once a builder exists, later calls ignore their arguments.
        if (elements == null) {
            elements = ImageLoaderFactory(adaptiveElementsProvider, application)
                    .addInputProvider(ImageMessageCountRenderer())
                    .addTransformationProvider(ImgFilterNotificationBadgeFactory())
        }
        return elements!!
    }
}
