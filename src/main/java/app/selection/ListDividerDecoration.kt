/*
 * Draws a tinted horizontal divider under each list row of a RecyclerView. The drawable and side
 * margin are loaded once when the decoration is built. For each visible row, the row's view holder
 * supplies a colour string, and the row's position, translation and layout params set where the
 * divider sits.
 */
package app.selection

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.flags.DimenIds2
import app.flags.DrawableIds
import app.ui.holder.BaseListViewHolder
import app.ui.holder.HeaderViewHolder

class ListDividerDecoration(
    private val context: Context?
) : RecyclerView.ItemDecoration() {

    // Fields
    private var mDivider: Drawable? = androidx.core.content.ContextCompat.getDrawable(context!!, DrawableIds.divider)
    /**
     * Inset on both the left and right end of every divider, or 0 when the context or its
     * resources are null.
     */
    private val mDividerMargin: Int =
        context?.resources?.getDimensionPixelSize(DimenIds2.dividerMargin) ?: 0

    // Methods
    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.childCount == 0) {
            return
        }

        val width = parent.width - parent.paddingRight
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            // Every child must hold a BaseListViewHolder, or this cast throws.
            val holder = parent.getChildViewHolder(child) as BaseListViewHolder
            // Rows without an elementId get no divider. The id is later passed to
            // Color.parseColor, so it must be a colour string such as "#FF0000".
            val elementId = holder.elementId ?: continue

            val params = child.layoutParams as RecyclerView.LayoutParams

            // Adding translationY keeps the divider with a row while it animates or is dragged.
            // For example, bottom 200, translation 10 and margin 4 give top 214.
            var top = child.bottom + child.translationY.toInt() + params.bottomMargin

            // Header rows pull the divider up into their bottom padding.
            if (holder is HeaderViewHolder) {
                top -= child.paddingBottom
            }

            mDivider?.let {
                val divider = androidx.core.graphics.drawable.DrawableCompat.wrap(it)
                androidx.core.graphics.drawable.DrawableCompat.setTint(divider, Color.parseColor(elementId))

                it.setBounds(
                    mDividerMargin,
                    top,
                    width - mDividerMargin,
                    top + (it.intrinsicHeight)
                )
                it.draw(c)
            }
        }
    }
}
