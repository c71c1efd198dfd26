/*
 * Draws a button with a background-color layer across its full width and a progress-color bar over
 * its left part, all clipped to a rounded rectangle inside the padding, underneath whatever the
 * superclass draws. setup stores the radius, progress and colors, then invalidates. The radius
 * takes effect only after the next layout pass, when a listener builds the clip path from the real
 * size. Each color setter builds a new Paint, which onDraw then uses.
 */
package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt

/**
 * A [DelayButton] with rounded corners whose background is filled up to its progress
 */
class RoundedProgressButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : DelayButton(context, attrs, defStyleAttr) {

    /**
     * Once the view is laid out, sets clipPath as a rounded rect with the actual
     * view width and height
     */
    private var mCornerRadius = 0f
        set(value) {
            // A listener is added only when the radius changes; the field itself is assigned
            // inside the listener, so it keeps the old value until layout.
            if (field != value) {
                val view: View = this
                this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed at once, so the path is built a single time for this change.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val v = view as RoundedProgressButton
                        field = value
                        // The path is inset by the padding, so the rectangles drawn in onDraw are
                        // cut back to the padded area with rounded corners.
                        val path = Path()
                        path.addRoundRect(
                            v.paddingLeft.toFloat(),
                            v.paddingTop.toFloat(),
                            (v.width - v.paddingRight).toFloat(),
                            (v.height - v.paddingBottom).toFloat(),
                            value,
                            value,
                            Path.Direction.CW
                        )
                        v.clipPath = path
                    }
                })
            }
        }
    private var clipPath: Path? = null

    private var mProgress: Double = 0.0
        set(value) {
            if (field != value) {
                field = value
            }
        }

    @ColorInt
    private var mBackgroundColor: Int = 0
        set(value) {
            // A color equal to the current one, including the initial 0, builds no Paint, so that
            // layer stays undrawn.
            if (field != value) {
                field = value
                backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = value
                    isAntiAlias = true
                }
            }
        }

    @ColorInt
    private var mProgressColor: Int = 0
        set(value) {
            if (field != value) {
                field = value
                progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = value
                    isAntiAlias = true
                }
            }
        }

    private var backgroundPaint: Paint? = null
    private var progressPaint: Paint? = null

    /////////////////////////////////////////////////////////////////////////
    // Override Methods
    /////////////////////////////////////////////////////////////////////////

    /**
     * Clips to the rounded path and draws the background and progress below the content
     */
    override fun onDraw(canvas: Canvas) {
        clipPath?.let { canvas.clipPath(it) }

        backgroundPaint?.let {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), it)
        }
        // Progress is a fraction of the width: on a button 200 px wide, 0.25 fills the left 50 px.
        progressPaint?.let { canvas.drawRect(0f, 0f, (width * mProgress).toFloat(), height.toFloat(), it) }

        // Background and progress are drawn first, so whatever super.onDraw paints lands on top of
        // them.
        super.onDraw(canvas)
    }

    fun setup(cornerRadius: Float, progress: Double, @ColorInt backgroundColor: Int, @ColorInt progressColor: Int) {
        mCornerRadius = cornerRadius
        mProgress = progress
        mBackgroundColor = backgroundColor
        mProgressColor = progressColor
        invalidate()
    }
}
