/*
 * Holds the settings for a popup dialog: a title, a message and up to three buttons, each given as
 * text or as a string resource id with an optional click callback, plus whether the dialog can be
 * cancelled, which defaults to true.
 */
package app.dialog

import android.content.DialogInterface
import androidx.annotation.StringRes

data class PopupData(
    val title: CharSequence? = null,
    @StringRes val titleResId: Int? = null,
    val message: CharSequence? = null,
    @StringRes val messageResId: Int? = null,
    val positiveButtonText: CharSequence? = null,
    @StringRes val positiveButtonResId: Int? = null,
    val positiveButtonCallback: DialogInterface.OnClickListener? = null,
    val negativeButtonText: CharSequence? = null,
    @StringRes val negativeButtonResId: Int? = null,
    val negativeButtonCallback: DialogInterface.OnClickListener? = null,
    val neutralButtonText: CharSequence? = null,
    @StringRes val neutralButtonResId: Int? = null,
    val neutralButtonCallback: DialogInterface.OnClickListener? = null,
    val isCancelable: Boolean = true
)
