/*
 * Pads grid items by column so that every column ends up the same width, with optional spacing on
 * the outer edges.
 */
package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int,  private val spacing: Int, private val includeEdge: Boolean) :RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val position = parent.getChildAdapterPosition(view)
		val column = position % spanCount

		if (includeEdge) {
			// Example: spanCount 3 and spacing 30 give left/right of 30/10, 20/20 and 10/30, so
			// every gap between neighbours adds up to 30.
			outRect.left = spacing - column * spacing / spanCount
			outRect.right = (column + 1) * spacing / spanCount
			if (position < spanCount) outRect.top = spacing
			outRect.bottom = spacing
		} else {
			outRect.left = column * spacing / spanCount
			outRect.right = spacing - (column + 1) * spacing / spanCount
			// Only rows after the first get top spacing, so no gap appears above the grid.
			if (position >= spanCount) outRect.top = spacing
		}
	}
}
