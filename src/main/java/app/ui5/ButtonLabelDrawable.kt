/*
 * Draws a tinted icon, optionally followed by an uppercased single-line text label, as one
 * Drawable. The constructor resolves the icon, using a default one when none is passed, and
 * centres its bounds on y = 0. When a label is given, it also sets up the text paint and builds a
 * StaticLayout, then applies the initial color. setColor tints the icon and text together,
 * setAction may replace that color from the action, and setLabelVisible decides whether draw
 * paints the text. Sizing, alpha and color filter all branch on whether a label was supplied.
 */
package app.ui5

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.flags.ColorIds
import app.flags.DimenIds2
import app.flags.DrawableIds
import app.flags.StringResources
import app.flags.ViewIds
import app.utils.TypefaceLoader
import hr.telleza.services.ae.core.android.model.ActionAbstract
import java.util.Locale
import kotlin.math.ceil

/**
 * With a null context nothing is set up: there is no icon, no text and no color, so nothing is
 * drawn and both intrinsic sizes report -1.
 */
class ButtonLabelDrawable(
    val context: Context?,
    icon: Drawable? = null,
    @param:ColorRes private val colorResId: Int = ColorIds.defaultColor,
    val label: String? = null
) : Drawable() {

    private val buttonLabel: String? by lazy {
        context?.resources?.getString(StringResources.buttonLabel)
    }

    private var text: CharSequence? = null

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var layout: StaticLayout? = null

    /**
     * Width covers the layout plus the icon width, and height is the layout height. It stays empty
     * until a layout is built, and the size getters treat that as having no intrinsic size.
     */
    private val textBounds = Rect()

    private var labelVisible = false

    /**
     * Tinted icon drawn before the label
     */
    private var icon: Drawable? = null

    private var action: ActionAbstract? = null

    private var iconWidth: Int = 0

    private var textPadding: Int = 0

    init {
        if (context != null) {
            val baseIcon = icon ?: ContextCompat.getDrawable(context, DrawableIds.defaultIcon)
            val wrappedIcon = baseIcon?.mutate()?.let { DrawableCompat.wrap(it) }
            this.icon = wrappedIcon

            iconWidth = wrappedIcon?.intrinsicWidth ?: 0
            val iconHeight = wrappedIcon?.intrinsicHeight ?: 0

            // Bounds straddle y = 0 so that draw only has to translate to the vertical centre; a
            // 24×24 icon gets (0, -12, 24, 12).
            wrappedIcon?.setBounds(0, -iconHeight / 2, iconWidth, iconHeight / 2)

            val activeLabel = label
            if (activeLabel != null) {

                textPadding = context.resources.getDimensionPixelSize(DimenIds2.textPadding)

                val density = context.resources.displayMetrics.density
                textPaint.apply {
                    typeface = TypefaceLoader.loadTypeface(context, ViewIds.buttonId)
                    // The size is 15 scaled by screen density, for example 30 px at density 2.
                    textSize = 15 * density
                    isDither = true
                    letterSpacing = 0.06f
                }

                text = activeLabel.uppercase(Locale.getDefault())

                updateLayout()
            }

            // This runs after the icon and text paint exist, so both receive the resource color.
            setColor(ContextCompat.getColor(context, colorResId))
        }
    }

    fun setAction(action: ActionAbstract?) {
        this.action = action
        // The description is parsed as a color string, and Color.parseColor throws
        // IllegalArgumentException if it is not one. A null action or description keeps the
        // current color.
        action?.description?.let { description ->
            setColor(Color.parseColor(description))
        }
    }

    private fun updateLayout() {
        val s = text ?: return
        // The layout width is the exact desired text width rounded up, so the label stays on one
        // line.
        val w = ceil(Layout.getDesiredWidth(s, textPaint)).toInt()

        layout = StaticLayout.Builder.obtain(s, 0, s.length, textPaint, w)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()
            .also {
                textBounds.set(0, 0, it.width + iconWidth, it.height)
            }

        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val save = canvas.save()

        // Moves the origin to the vertical centre of the bounds; with bounds 48 px tall, the icon
        // spans 12 to 36.
        canvas.translate(0f, bounds.height() / 2f)

        icon?.draw(canvas)

        if (labelVisible) {
            icon?.let {
                // Shifts right past the icon and up by half the text height, so the text is
                // centred on the same line as the icon.
                canvas.translate(it.intrinsicWidth.toFloat(), -textBounds.height() / 2f)
            }
            layout?.draw(canvas)
        }

        canvas.restoreToCount(save)
    }

    fun setColor(@ColorInt color: Int?) {
        if (color != null) {
            textPaint.color = color

            icon?.let { icon -> DrawableCompat.setTint(icon, color) }
        }
    }

    fun setLabelVisible(visible: Boolean) {
        labelVisible = visible
        // Text is drawn only while visible is true, but the intrinsic size taken from textBounds
        // does not depend on this flag.
        updateLayout()
    }

    override fun getIntrinsicHeight(): Int {

        if (label != null) {

            // Returns -1 for no intrinsic height. Once a layout exists, the fixed label height
            // dimension is used rather than the measured text height.
            if (textBounds.isEmpty) {
                return -1
            }

            val resources = context?.resources
            return resources?.getDimensionPixelSize(DimenIds2.labelHeight) ?: 0
        }

        return icon?.intrinsicHeight ?: -1
    }

    override fun getIntrinsicWidth(): Int {

        if (label != null) {
            // For example, layout width 80, icon width 24 and padding 8 give 112.
            return if (textBounds.isEmpty) -1 else textBounds.right - textBounds.left + textPadding
        }

        return icon?.intrinsicWidth ?: -1
    }

    override fun getOpacity(): Int {

        if (label != null) {
            // Reports the raw alpha value, 0 to 255, of the text paint; without a label it uses
            // the icon's alpha, or 0 when there is no icon.
            return textPaint.alpha
        }

        return icon?.alpha ?: 0
    }

    override fun setAlpha(alpha: Int) {
        // With a label only the text paint changes and the icon keeps its own alpha;
        // setColorFilter below follows the same split.
        if (label != null) {
            if (textPaint.alpha != alpha) {
                textPaint.alpha = alpha
            }
        } else {
            val icon = this.icon
            if (icon == null || icon.alpha != alpha) {
                icon?.alpha = alpha
            }
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

        if (label != null) {
            if (textPaint.colorFilter != colorFilter) {
                textPaint.colorFilter = colorFilter
            }
        } else {
            if (icon?.colorFilter != colorFilter) {
                icon?.colorFilter = colorFilter
            }
        }
    }
}
