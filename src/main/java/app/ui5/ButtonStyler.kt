/*
 * Styles a TextView as a button from a configurable style object, chosen by the style's typeName
 * string. applyStyle is the entry point for "RoundedButtonStyle" and "LinkButtonStyle". It first
 * sets text size, typeface, padding and minimum height. It then builds a StateListDrawable
 * background and a matching ColorStateList for the text from the pressed, enabled and disabled
 * configurations. createShapeDrawable turns one configuration into a rectangle with optional
 * stroke, fill and corner radius, and any other typeName leaves the view unchanged.
 */
package app.ui5

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import app.flags.DimenIds2
import app.flags.ViewIds
import app.utils.TypefaceLoader
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ButtonStyleAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ButtonStyleConfiguration
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ConfigurableButtonStyle
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LinkButtonStyle
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.RoundedButtonStyle
import java.util.LinkedList

object ButtonStyler {
    fun applyTextStyle(view: TextView, typefaceId: Int, @DimenRes textSizeId: Int) {
        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX so it is not scaled a
        // second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimension(textSizeId))

        val typeface = TypefaceLoader.loadTypeface(view.context, typefaceId)

        view.typeface = typeface
    }

    private fun applyLayoutStyle(view: TextView, style: ConfigurableButtonStyle) {
        val layoutParams = view.layoutParams
        // Stays 0 for link styles and for rounded radii other than 10 or 20, which clears any
        // earlier minimum height.
        var minHeight = 0

        if (style.typeName == "RoundedButtonStyle") {
            // The cast relies on typeName matching the runtime class; a mismatch throws
            // ClassCastException.
            style as RoundedButtonStyle
            when (style.radius) {
                10 -> {
                    applyTextStyle(view, ViewIds.buttonId, DimenIds2.roundedTextSize10)
                    // Removing the state list animator and elevation keeps the radius-10 button
                    // flat when pressed.
                    view.stateListAnimator = null
                    view.elevation = 0f
                    val endPadding = view.context.resources.getDimensionPixelSize(DimenIds2.textPadding)
                    view.setPaddingRelative(view.paddingStart, view.paddingTop, endPadding, view.paddingBottom)

                    minHeight = view.context.resources.getDimensionPixelSize(DimenIds2.roundedMinHeight10)
                }

                20 -> {
                    applyTextStyle(view, ViewIds.buttonId, DimenIds2.roundedTextSize20)
                    view.letterSpacing = 0.111f
                    minHeight = view.context.resources.getDimensionPixelSize(DimenIds2.roundedMinHeight20)
                }
            }
            // Enabled rounded buttons wrap their text, while disabled ones stretch to the parent
            // width.
            layoutParams.width = if (style.enabled) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        } else if (style.typeName == "LinkButtonStyle") {
            when ((style as LinkButtonStyle).fontSize) {
                10 -> {
                    applyTextStyle(view, ViewIds.buttonId, DimenIds2.linkTextSize10)
                }

                20 -> {
                    applyTextStyle(view, ViewIds.buttonId, DimenIds2.linkTextSize20)
                }
            }

            // Link styles drop all padding so only the text occupies the view.
            view.setPadding(0, 0, 0, 0)
        }

        // Reassigning layoutParams makes the width change take effect. Both minimumHeight (View)
        // and minHeight (TextView) are set because each enforces its own minimum.
        view.layoutParams = layoutParams
        view.minimumHeight = minHeight
        view.minHeight = minHeight
        view.gravity = Gravity.CENTER
    }

    /**
     * Applies a state list background and matching text colors to the button
     */
    fun applyBackground(view: TextView, style: ConfigurableButtonStyle) {

        val drawable = StateListDrawable()

        val stateList = LinkedList<IntArray>() // states: pressed, enabled, disabled (in that order if provided)
        val colorList = LinkedList<Int>() // text colors matching the states above

        // Pressed goes first because StateListDrawable and ColorStateList both use the first entry
        // whose states match. A pressed button is normally also enabled, so listing enabled first
        // would hide the pressed look.
        val pressedConfiguration = style.pressedStyle
        if (pressedConfiguration != null) {
            drawable.addState(
                intArrayOf(android.R.attr.state_pressed),
                createShapeDrawable(view.context, style, pressedConfiguration)
            )

            stateList.add(intArrayOf(android.R.attr.state_pressed))
            // Each color string goes through Color.parseColor, which throws
            // IllegalArgumentException on a value it cannot parse.
            colorList.add(Color.parseColor(pressedConfiguration.textColor))
        }

        // The enabled configuration is always added, while pressed and disabled are optional.
        val enabledConfiguration = style.enabledStyle
        drawable.addState(
            intArrayOf(android.R.attr.state_enabled),
            createShapeDrawable(view.context, style, enabledConfiguration)
        )

        stateList.add(intArrayOf(android.R.attr.state_enabled))
        colorList.add(Color.parseColor(enabledConfiguration.textColor))

        val disabledConfiguration = style.disabledStyle
        if (disabledConfiguration != null) {
            // The negative attribute matches views that are not enabled.
            drawable.addState(intArrayOf(-android.R.attr.state_enabled), createShapeDrawable(view.context, style, disabledConfiguration))

            stateList.add(intArrayOf(-android.R.attr.state_enabled))
            colorList.add(Color.parseColor(disabledConfiguration.textColor))

        }

        // stateList and colorList are filled in lockstep, so the color at index i belongs to the
        // state at index i.
        view.setTextColor(ColorStateList(stateList.toTypedArray(), colorList.toIntArray()))
        view.background = drawable
    }

    fun createShapeDrawable(
        context: Context,
        style: ConfigurableButtonStyle,
        configuration: ButtonStyleConfiguration
    ): Drawable? {
        // Stays null when the configuration has neither a border nor a background color, and in
        // that case null is returned.
        var drawable: GradientDrawable? = null

        configuration.borderColor?.let { borderColor ->
            drawable = GradientDrawable()
            // "dashed" draws a 1 dp stroke with 8 dp dashes and 8 dp gaps, and any other style
            // gives a solid 1 dp stroke. The width is truncated to whole pixels, so 2.625 px at
            // density 2.625 becomes 2.
            if (configuration.style == "dashed") {
                drawable!!.setStroke(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics).toInt(),
                    Color.parseColor(borderColor),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics)
                )
            } else {
                drawable!!.setStroke(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics).toInt(),
                    Color.parseColor(borderColor)
                )
            }
        }
        configuration.backgroundColor?.let {
            // A border may already have created the drawable, and in that case the fill is added
            // to the same one.
            if (drawable == null) {
                drawable = GradientDrawable()
            }
            drawable!!.setColor(Color.parseColor(it))
        }
        if (drawable != null) {
            drawable!!.shape = GradientDrawable.RECTANGLE
            if (style.typeName == "RoundedButtonStyle") {
                (style as RoundedButtonStyle).radius.let {
                    // Only radii 10 and 20 map to dimensions; any other radius gives square
                    // corners.
                    val radius: Float = when (it) {
                        10 -> context.resources.getDimension(DimenIds2.roundedRadius10)
                        20 -> context.resources.getDimension(DimenIds2.roundedRadius20)
                        else -> 0f
                    }
                    drawable!!.cornerRadius = radius
                }

            }
        }
        return drawable
    }

    fun applyStyle(button: TextView, buttonStyle: ButtonStyleAbstract) {

        // Layout is styled before the background, and a typeName other than these two is ignored.
        if (buttonStyle.typeName == "RoundedButtonStyle") {
            val style: ConfigurableButtonStyle = buttonStyle as RoundedButtonStyle
                    as ConfigurableButtonStyle
            applyLayoutStyle(button, style)
            applyBackground(button, style)
        } else if (buttonStyle.typeName == "LinkButtonStyle") {
            val style: ConfigurableButtonStyle = buttonStyle as LinkButtonStyle
                    as ConfigurableButtonStyle
            applyLayoutStyle(button, style)
            applyBackground(button, style)
        }
    }
}
