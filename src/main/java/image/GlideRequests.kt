package image

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener

/** Starts the app's Glide requests for a context (Glide's request manager under the app's name). */
class GlideRequests private constructor(private val glide: Glide, private val context: Context) {

    fun asDrawable(): DrawableRequest = DrawableRequest(glide, Glide.with(context), context)

    companion object {
        fun with(context: Context): GlideRequests = GlideRequests(Glide.get(context), context)
    }
}

/** A Glide request for a drawable, with the setters the image providers call. */
class DrawableRequest(glide: Glide, requestManager: RequestManager, context: Context) :
    RequestBuilder<Drawable>(glide, requestManager, Drawable::class.java, context) {

    override fun listener(requestListener: RequestListener<Drawable>?): DrawableRequest =
        super.listener(requestListener) as DrawableRequest

    override fun apply(requestOptions: BaseRequestOptions<*>): DrawableRequest =
        super.apply(requestOptions) as DrawableRequest

    fun setUrl(url: Any?): DrawableRequest = load(url) as DrawableRequest

    fun setPlaceholder(drawable: Drawable?): DrawableRequest = placeholder(drawable) as DrawableRequest

    fun fallbackDrawable(): Drawable? = getFallbackDrawable()
}
