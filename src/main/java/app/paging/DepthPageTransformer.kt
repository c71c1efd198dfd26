/*
 * Shrinks pages as they leave the centre: scale falls linearly from 1 at position 0 to minScale at
 * ±1 and stays at minScale beyond that.
 */
package app.paging

import android.view.View
import androidx.viewpager.widget.ViewPager

class DepthPageTransformer : ViewPager.PageTransformer {
    companion object {
        private const val minScale = 0.8f
    }

    override fun transformPage(page: View, position: Float) {
        if (position >= -1 && position <= 1) {
            // Example: position -0.5 gives 1 - 0.5 * 0.2 = 0.9.
            page.scaleX = 1f - Math.abs(position) * (1 - minScale)
            page.scaleY = 1f - Math.abs(position) * (1 - minScale)
        } else {
            page.scaleX = minScale
            page.scaleY = minScale
        }
    }

}
