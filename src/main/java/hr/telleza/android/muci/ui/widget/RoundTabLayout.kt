package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import app.flags.AttrIds2

/**
 * TabLayout with rounded corners. It renders into an offscreen bitmap and erases the corners with
 * a mask.
 */
class RoundTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    TabLayout(context, attrs, defStyleAttr) {

    var cornerRadius = 0f
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var maskBitmap: Bitmap? = null
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        // DST_OUT erases content wherever the mask is opaque, so only the mask's opaque corners
        // cut anything.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    init {
        val density = resources.displayMetrics.density
        context.obtainStyledAttributes(attrs, AttrIds2.RoundTabLayout, defStyleAttr, 0).also {
            // Default radius is 4dp, converted to pixels.
            cornerRadius = it.getDimension(AttrIds2.RoundTabLayout_tabCornerRadius, 4 * density)
            it.recycle()
        }

        // This is required for transparent pixels, drawing will not work without it.
        setWillNotDraw(false)
    }

    /**
     * The mask is opaque white with a rounded rect cleared out, which leaves only the corner areas
     * opaque.
     */
    private fun createMask(width: Int, height: Int): Bitmap {
        val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mask)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // background color must be opaque
        paint.color = Color.WHITE
        val r1 = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRect(r1, paint)
        // now we will punch transparent rounded rect
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // this is rounded rect which we will punch out
        val r2 = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(r2, cornerRadius, cornerRadius, paint)
        return mask
    }

    override fun draw(canvas: Canvas) {
        val width = measuredWidth
        val height = measuredHeight

        // create new Bitmap
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // A new bitmap at the measured size is allocated on every draw.
        val c = Canvas(b)

        // draw onto it all the childs
        super.draw(c)
        // The mask is built once, from the size and cornerRadius at the first draw, and then
        // reused.
        if (maskBitmap == null) maskBitmap = createMask(width, height)

        // cut the corners out of the drawn content using the mask
        c.drawBitmap(maskBitmap!!, 0f, 0f, clearPaint)

        // and finally draw this bitmap onto actual canvas
        canvas.drawBitmap(b, 0f, 0f, bitmapPaint)
    }

}
