/*
 * Image view that reports its baseline moved up by the action_image_baseline_offset dimension.
 * Neighbours aligned by baseline therefore sit against the shifted line. The layout editor preview
 * keeps the normal baseline.
 */
package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import hr.telleza.android.muci.R

class ActionImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    override fun getBaseline(): Int {
		return when {
			isInEditMode -> {
				super.getBaseline()
			}
			else -> {
				super.getBaseline() - resources.getDimensionPixelSize(R.dimen.action_image_baseline_offset)
			}
		}
	}
}
