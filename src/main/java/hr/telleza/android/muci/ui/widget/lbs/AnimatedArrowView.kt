/*
 * Draws a horizontal arrow as a two-segment stroked line from a left point, up to an apex above
 * the view's centre, and down to a right point. The apex height is the arrow length times
 * arrowRatio, so animating that property bends the line. At 1 the line peaks upward, at 0 it is
 * flat, and negative values point it down. onMeasure stores the centre that onDraw builds the path
 * around.
 */
package hr.telleza.android.muci.ui.widget.lbs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.flags.ColorIds
import androidx.core.content.ContextCompat

class AnimatedArrowView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Each assignment triggers a redraw. For example, with density 2 (arrowLength 10px), a value
     * of 0.5 puts the apex 5px above centre, and -1 puts it 10px below.
     */
    var arrowRatio: Float = 1f
        set(value) {
            field = value
            invalidate()
        }

    private var paint : Paint = Paint()
    private var path : Path = Path()
    /**
     * Set in onMeasure from the measured size; both stay 0 until the first measure, so the arrow
     * draws at the top-left corner before then.
     */
    private var centerX : Float = 0f
    private var centerY : Float = 0f
    private var halfWidth : Float = 0f
    private var arrowLength : Float = 0f

    init {
        val dp = resources.displayMetrics.density

        // Sizes are in dp scaled to pixels: the arrow spans 30dp across and rises at most 5dp at
        // ratio 1.
        halfWidth = 15 * dp
        arrowLength = 5 * dp

        paint.color = ContextCompat.getColor(context, ColorIds.arrow)
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.STROKE
        // The stroke width reuses arrowLength, so the line is as thick as the arrow's full rise.
        paint.strokeWidth = arrowLength
        paint.isAntiAlias = true
        path.fillType = Path.FillType.EVEN_ODD
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path is rebuilt from scratch on every draw, so it always reflects the current centre
        // and ratio.
        path.reset()
        path.moveTo(centerX - halfWidth, centerY)
        path.lineTo(centerX, centerY - arrowLength * arrowRatio)
        path.lineTo(centerX + halfWidth, centerY)
        canvas.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The centre is half of the default size chosen from the measure specs.
        centerX = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec) / 2f
        centerY = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec) / 2f
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
