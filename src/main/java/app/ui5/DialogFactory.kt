/*
 * Builds a plain Android dialog from an inflated dialog binding, with an optional styled title.
 */
package app.ui5

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import app.binding.ViewBindings
import app.flags.AppConfig
import app.flags.isEnabled
import app.ui.binding.DialogBinding
import hr.telleza.services.ae.core.android.model.StyledString

abstract class DialogFactory {
    
    companion object {
        
        fun createDialog(
            context: Context,
            cancelable: Boolean = true,
            title: StyledString? = null,
        ): Dialog {
            
            val dialog = Dialog(context)
            val vb = DialogBinding.inflate(LayoutInflater.from(context))
            // The title view is made visible only when a title is passed; otherwise it keeps the
            // visibility set by the layout.
            title?.let {
                ViewBindings.bindStyledText(vb.title, it)
                vb.title.visibility = View.VISIBLE
            }
            dialog.setCanceledOnTouchOutside(false)
            // The back press can cancel when the caller allows it or the AppConfig flag is on, but
            // outside touches never dismiss.
            dialog.setCancelable(cancelable || AppConfig.isEnabled())
            val wnd = checkNotNull(dialog.window)
            // Android rejects feature requests made after content is set, so the no-title request
            // must come before setContentView.
            wnd.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(vb.root)
            wnd.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            
            return dialog
        }
        
    }
    
}
