/*
 * Helpers that set view properties from nullable values or integer codes, mostly skipping a null
 * argument. Integer codes are mapped to Android input-type and gravity constants. Styled strings
 * and HTML become spanned text. Input filters are appended to the EditText's existing filters
 * rather than replacing them. The JvmName annotation fixes the class name that Java callers see.
 */
@file:JvmName("ViewExtensionsKt")

package app.ui.binding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import app.styledtext.StyledTextParser
import app.ui.dpToPxInt
import app.ui5.ButtonStyler
import app.utils.RegexInputFilter
import app.utils.ViewExpander
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import hr.telleza.android.ae.core.extensions.StyledStringEx
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout
import hr.telleza.android.muci.ui.widget.input.InputDateEditText
import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ButtonStyleAbstract
import java.util.regex.PatternSyntaxException

/**
 * Passing true calls ViewExpander.expand and false calls collapse.
 */
fun setVisibleAnimated(view: View, visible: Boolean) {
    if (visible) ViewExpander.expand(view) else ViewExpander.collapse(view)
}

fun EditText.addRegexFilter(pattern: String?) {
    if (pattern != null) {
        try {
            // If building the filter throws PatternSyntaxException, the catch leaves filters
            // unchanged and reports nothing.
            filters += (RegexInputFilter(pattern))
        } catch (ignored: PatternSyntaxException) {
        }
    }
}

fun View.setBackgroundColorHex(colorHex: String?) {
    if (colorHex != null) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // "#12".
        setBackgroundColor(Color.parseColor(colorHex))
    }
}

fun CompoundButton.setCheckButtonDrawable(drawable: Drawable?) {
    setButtonDrawable(drawable)
}

fun setContentDescriptionFromStyled(view: View, contentDescription: StyledString?) {
    val parsedDesc = contentDescription?.let {
        // A StyledStringEx supplies its own parsed value, and any other StyledString goes through
        // the shared StyledTextParser.
        when (contentDescription) {
            is StyledStringEx -> contentDescription.getParsedValue()
            else -> StyledTextParser.getInstance().toSpanned(contentDescription)
        }
    }
    // A null description clears any existing content description.
    view.setContentDescription(parsedDesc?.toString())
}

fun setContentScrimColorHex(collapsingToolbarLayout: CollapsingToolbarLayout, colorHex: String?) {
    if (colorHex != null) {
        collapsingToolbarLayout.setContentScrimColor(Color.parseColor(colorHex))
    }
}

/**
 * inputType is replaced outright, so calling this after setMaxLinesMultiline drops the multi-line
 * flag that call added.
 */
fun EditText.setInputTypeFromCode(code: Int) {
    // Codes 1 and 4 both give a phone keypad, and 4 also masks the digits. Code 3 is a text
    // password, 5 a numeric password and 2 plain numbers. Any other code, such as 0, gives plain
    // text.
    when (code) {
        1 -> {
            inputType = InputType.TYPE_CLASS_PHONE
        }
        3 -> {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        2 -> {
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        4 -> {
            inputType = InputType.TYPE_CLASS_PHONE
            transformationMethod = PasswordTransformationMethod()
        }
        5 -> {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        else -> {
            inputType = InputType.TYPE_CLASS_TEXT
        }
    }
}

fun InputDateEditText.setDatePattern(pattern: String?) {
    if (pattern != null) {
        datePattern = pattern
    }
}

fun CustomTextInputLayout.setHint(hint: String?) {
    setHint(hint)
}

fun setTextWithStyle(textView: TextView, text: String) {
    // FROM_HTML_MODE_LEGACY separates block elements with blank lines, and HTML tags in text
    // become spans.
    textView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun ImageView.setImageResourceCompat(imageRes: Int) {
    setImageResource(imageRes)
}

fun View.setLayoutGravity(gravity: Int) {
    // For example, 1 gives END and -1 or 7 both fall back to START.
    val gravityInt = when (gravity) {
        0 -> Gravity.CENTER
        1 -> Gravity.END
        2 -> Gravity.TOP
        3 -> Gravity.BOTTOM
        else -> Gravity.START
    }
    val layoutParams = layoutParams
    // Only LinearLayout and FrameLayout params get the gravity, and any other parent is left
    // untouched. The params are changed in place without reassigning layoutParams, so no new
    // layout is requested here.
    when (layoutParams) {
        is LinearLayout.LayoutParams -> {
            layoutParams.gravity = gravityInt
        }
        is FrameLayout.LayoutParams -> {
            layoutParams.gravity = gravityInt
        }
        else -> {}
    }
}

fun EditText.setMaxLength(maxLength: Int?) {
    if (maxLength != null) {
        // Each call appends another LengthFilter. After calls with 10 and then 5, both filters
        // apply and the limit is effectively 5.
        filters += InputFilter.LengthFilter(maxLength)
    }
}

fun TextInputLayout.setCounterMaxLength(counterMaxLength: Int?) {
    if (counterMaxLength != null) {
        setCounterMaxLength(counterMaxLength)
    }
}

fun EditText.setMaxLinesMultiline(maxLines: Int?) {
    if (maxLines != null) {
        // Only values above 1 add the multi-line flag, which lets Enter insert a newline. A value
        // of 1 or less just sets the line limit.
        if (maxLines > 1) {
            inputType = inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            imeOptions = EditorInfo.IME_ACTION_NONE
        }
        setMaxLines(maxLines)
    }
}

fun View.setMinHeightDp(minHeightDp: Int?) {
    if (minHeightDp != null) {
        // ConstraintLayout has its own minHeight property, which is set instead of
        // View.minimumHeight. Both receive dpToPxInt of the value with the view's context.
        if (this is ConstraintLayout) {
            minHeight = dpToPxInt(minHeightDp, context)
        } else {
            minimumHeight = dpToPxInt(minHeightDp, context)
        }
    }
}

fun TextView.applyButtonStyle(buttonStyle: ButtonStyleAbstract?) {
    // A null style returns before ButtonStyler is reached.
    ButtonStyler.applyStyle(this, buttonStyle ?: return)
}

fun TextView.setTextGravity(textGravity: Int) {
    // Unlike setLayoutGravity, -1 maps to START here, and any unlisted code leaves the current
    // gravity unchanged.
    when (textGravity) {
        1 -> {
            gravity = Gravity.END
        }
        0 -> {
            gravity = Gravity.CENTER
        }
        -1 -> {
            gravity = Gravity.START
        }
        2 -> {
            gravity = Gravity.TOP
        }
        3 -> {
            gravity = Gravity.BOTTOM
        }
    }
}
