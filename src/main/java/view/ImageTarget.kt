package view

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A load target with no view: the result reaches the caller through the request's listener. */
open class ImageTarget : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {}

    override fun onLoadCleared(placeholder: Drawable?) {}
}
