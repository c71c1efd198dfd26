/*
 * Context helpers that load an animation with optional start and end callbacks, read a drawable
 * from a theme attribute, and build and show an AlertDialog from PopupData.
 */
package app.extensions

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.dialog.PopupData

fun Context.loadAnimation(resID: Int, onStart: (() -> Unit)? = null, onEnd: (() -> Unit)? = null): Animation = AnimationUtils.loadAnimation(this, resID).also { it ->
    it.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationStart(animation: Animation?) {
            onStart?.invoke()
        }
    })
}

fun Context.getThemeDrawable(themeAttributeId: Int): Drawable? {
    val attrs = obtainStyledAttributes(intArrayOf(themeAttributeId))
    // Index 0 is the only attribute requested; the result is null when the theme does not define
    // it.
    val drawable = attrs.getDrawable(0)
    // The TypedArray is recycled only after the drawable has been read, since it must not be read
    // after recycling.
    attrs.recycle()

    return drawable
}

/**
 * Shows given popup [popupData] using [AlertDialog] in a context of this context.
 */
fun Context.showPopup(popupData: PopupData) {
    // Create popup
    AlertDialog.Builder(this)
            .apply {
                // A literal title takes precedence, and the resource id is used only when title is
                // null; the same text-then-resource fallback applies to the message and to each
                // button.
                popupData.title?.let {
                    setTitle(it)
                } ?: popupData.titleResId?.let { setTitle(it) }

                popupData.message?.let {
                    setMessage(it)
                } ?: popupData.messageResId?.let { setMessage(it) }

                popupData.positiveButtonText?.let {
                    // Each button is added with its callback only when it has text or a resource
                    // id; with neither, that button is not shown.
                    setPositiveButton(it, popupData.positiveButtonCallback)
                } ?: popupData.positiveButtonResId?.let { setPositiveButton(it, popupData.positiveButtonCallback) }

                popupData.negativeButtonText?.let {
                    setNegativeButton(it, popupData.negativeButtonCallback)
                } ?: popupData.negativeButtonResId?.let { setNegativeButton(it, popupData.negativeButtonCallback) }

                popupData.neutralButtonText?.let {
                    setNeutralButton(it, popupData.neutralButtonCallback)
                } ?: popupData.neutralButtonResId?.let { setNeutralButton(it, popupData.neutralButtonCallback) }
            } // Cancelable
            .setCancelable(popupData.isCancelable)
            // Create and show
            .create()
            .show()
}
