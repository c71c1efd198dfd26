/*
 * Fades and slides parts of a page by its distance from the centre, leaving the page itself
 * untouched.
 */
package app.paging

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.flags.ViewIds2
import app.ui.dpToPxInt

class FadePageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val absoluteOffset = Math.abs(position)
        // scale is 1.2 - |position|, floored at 0; position 0.5 gives 0.7, and 1.2 or more gives
        // 0.
        val scale = Math.max(1 - absoluteOffset + 0.2f, 0f)
        page.setLayerType(View.LAYER_TYPE_NONE, null)
        page.findViewById<View>(ViewIds2.iconImageView)?.apply {
            // The icon shifts left by 39dp per whole page of offset.
            translationX = -dpToPxInt(39, page.context) * absoluteOffset
            alpha = scale
        }
        page.findViewById<View>(ViewIds2.imageView)?.apply {
            alpha = scale
        }
    }

}
