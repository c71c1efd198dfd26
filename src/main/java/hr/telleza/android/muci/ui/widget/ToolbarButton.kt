/*
 * A square image button for one toolbar action, sized from toolbar_button_size, given the theme's
 * action bar item background and showing its image centered. A tap passes the wrapper's action to
 * the handler. If the action has an image, it is fetched asynchronously and set as the drawable
 * when the result arrives, with the image title as content description.
 */
package hr.telleza.android.muci.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.action.ActionHandler
import app.extensions.getThemeDrawable
import app.flags.DimenIds2
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import image.ImageFactory
import hr.telleza.android.jimba.mUCI.bg.R

@SuppressLint("ViewConstructor")
open class ToolbarButton(ctx: Context, actionWrapper: ActionLogicWrapper, actionHandler: ActionHandler)
    : AppCompatImageView(ctx) {

    init {
        val d = resources.getDimensionPixelSize(R.dimen.toolbar_button_size)
        background = ctx.getThemeDrawable(android.R.attr.actionBarItemBackground)
        layoutParams = ViewGroup.LayoutParams(d, d)
        scaleType = ImageView.ScaleType.CENTER
        setOnClickListener {
            actionHandler.handleAction(actionWrapper.getAction())
        }

        actionWrapper.getAction().image?.let { imageInfo ->
            ImageFactory.getSettings().createRequest(imageInfo, context).fetch { result ->
                setImageDrawable(result.drawable)
                val contentDescription = imageInfo.title
                // A null title leaves any existing content description in place.
                if (contentDescription != null) {
                    this.contentDescription = contentDescription
                }
            }
        }
    }
}
