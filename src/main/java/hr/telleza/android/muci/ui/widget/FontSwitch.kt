/*
 * Sets the switch's typeface from the font resource given in its FontSwitch XML attribute, and
 * falls back to ViewIds.buttonId when that attribute is missing.
 */
package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import app.flags.AttrIds2
import app.flags.ViewIds
import app.utils.TypefaceLoader

class FontSwitch @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0

) : SwitchCompat(context, attrs, defStyleAttr) {

    init {
        context.obtainStyledAttributes(
            attrs,
            AttrIds2.FontSwitch,
            0, 0
        ).apply {
            val fontResource = getResourceId(
                AttrIds2.FontSwitch_attFontResource,
                ViewIds.buttonId
            )
            // The resource id has already been read, so the TypedArray can be recycled before the
            // typeface loads.
            recycle()
            typeface = TypefaceLoader.loadTypeface(
                context,
                fontResource
            )
        }
    }
}
