/*
 * Installs a window-insets listener that turns the masked insets into the view's padding each time
 * insets are dispatched. By default the mask covers the display cutout, status bars and navigation
 * bars. setPadding sets all four sides, so any padding set earlier is replaced.
 */
package app.ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// A given side value replaces the inset on that side; the extra padding is added either way.
fun View.applyInsetsPadding(
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null,
        leftPadding: Int = 0,
        topPadding: Int = 0,
        rightPadding: Int = 0,
        bottomPadding: Int = 0,
        typeMask: Int = WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars(),
        applyPadding: Boolean = true,
        insetsToReturn: (WindowInsetsCompat) -> WindowInsetsCompat = { it }
) =
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val safeInsets = insets.getInsets(typeMask)
            if (applyPadding)
                // For example, a 24 px status bar with top null and topPadding 8 gives a top
                // padding of 32.
                view.setPadding(
                        (left ?: safeInsets.left) + leftPadding,
                        (top ?: safeInsets.top) + topPadding,
                        (right ?: safeInsets.right) + rightPadding,
                        (bottom ?: safeInsets.bottom) + bottomPadding
                )
            insetsToReturn(insets)
        }
