/*
 * Static view-binding helpers that push an optional image, styled text or a visibility flag into
 * Android views, leaving the rendering to ImageFactory and StyledTextParser.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import hr.telleza.android.ae.core.extensions.StyledStringEx
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import image.ImageFactory
import app.styledtext.StyledTextParser

object ViewBindings {
    @JvmStatic
    fun bindImage(
        view: View,
        info: ImageInfo?,
        drawable: Drawable? = null,
        gravity: Int? = null,
        visible: Boolean? = false
    ) {
        // Visibility is set only when visible is not true, and the default false counts. An empty
        // ImageView, with no info and no placeholder, is then hidden. Any other view is shown.
        if (visible != true) {
            if (info != null || drawable != null || view !is ImageView) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
        ImageFactory.getSettings()
            .createRequest(info, view.context)
            .placeholder(drawable)
            .setGravity(gravity)
            .into(view)
    }

    @JvmStatic
    fun bindStyledText(view: TextView, value: StyledString?) {
        // A StyledStringEx supplies its own parsed text, so the shared parser is skipped. A null
        // value clears the text.
        if (value is StyledStringEx) {
            view.text = value.getParsedValue()
            return
        }
        view.text = value?.let { StyledTextParser.getInstance().toSpanned(it) }
    }

    @JvmStatic
    fun setVisibleOrGone(view: View, value: Boolean?) {
        view.visibility = if (value == false) View.GONE else View.VISIBLE
    }
}
