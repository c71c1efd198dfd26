/*
 * Spaces items in a horizontal row with half the spacing on each inner side, so neighbours end up
 * a full spacing apart.
 */
package app.paging

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val spacing: Int, private val count: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Example: spacing 16 and count 3 give position 0 right 8, position 1 both 8, and position
        // 2 left 8.
        outRect.right = if (position < count - 1) spacing / 2 else 0
        outRect.left = if (position > 0) spacing / 2 else 0
    }
}
