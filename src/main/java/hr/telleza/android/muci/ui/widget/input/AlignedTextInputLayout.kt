package hr.telleza.android.muci.ui.widget.input

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import app.flags.AppConfig
import app.flags.isHintUppercase
import app.flags.isLabelUppercase
import common.R
import app.utils.TypefaceLoader
import java.util.Locale

/**
 * A [TextInputLayout] whose baseline follows its edit text and which applies
 * the app's case, font and color settings to its hint.
 */
class AlignedTextInputLayout(context: Context, attrs: AttributeSet?)
    :   TextInputLayout(context, attrs)
{
    /**
     * A cached copy of the first non-empty hint that was set.
     */
    private var originalHint: CharSequence? = null

    /**
     * Whether the layout was last refreshed as focused.
     */
    var layoutHasFocus = false

    /**
     * Aligns this layout on the baseline of its `EditText`, offset by the
     * edit text container's top margin and this layout's top padding.
     *
     * @return the baseline, or 0 without an edit text.
     */
    override fun getBaseline(): Int {
        // baseline(underline) => editText(label) => inputLayout(top)
        return editText?.let { editText ->
            val parent = editText.parent as View
            // The edit text's parent must use LinearLayout.LayoutParams; any other layout params
            // make this cast throw.
            val params = parent.layoutParams as LinearLayout.LayoutParams
            editText.baseline + paddingTop + params.topMargin
        } ?: 0
    }

    /**
     * Sets the content description on the [EditText] instead of this layout.
     */
    override fun setContentDescription(sequence: CharSequence?) {
        // Super is not called, so the description goes only to the edit text, and nothing is set
        // when there is none.
        editText?.contentDescription = sequence
    }

    /**
     * Propagate enable changes to the edit text.
     */
    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        editText?.isEnabled = isEnabled
    }

    /**
     * Refreshes the hint when the edit text has no text object.
     */
    override fun setError(sequence: CharSequence?) =
            run {
                super.setError(sequence)
                // Only a null text object triggers the refresh; an empty text does not.
                if (editText?.text == null) {
                    refreshHint(hasFocus())
                }
            }


    /**
     * Stores the focus state and sets the hint again from the cached
     * original hint, upper-cased according to the app configuration.
     */
    fun refreshHint(hasFocus: Boolean ) {
        layoutHasFocus = hasFocus
        // A missing edit text or text counts as having text, because the null result compares
        // unequal to false.
        val hasText = editText?.text?.length?.run { this > 0 } != false
        val upperCaseLabel = AppConfig.isLabelUppercase()
        // Idle means unfocused, empty and without an error; in every other state the expanded hint
        // is turned off below.
        val isEmptyIdle = !hasFocus && !hasText && error == null
        var showedHint: String
        if (!(isEmptyIdle)) {
            isExpandedHintEnabled = false
            showedHint = originalHint?.toString() ?: ""
            if (upperCaseLabel)
                showedHint = showedHint.uppercase(Locale.getDefault())

            // Assigning hint goes through setHint, which picks the hint font and color and may
            // upper-case again per isHintUppercase.
            hint = showedHint
        } else {
            // Capitalize label based on configuration value
            showedHint = originalHint?.toString() ?: ""
            if (!isExpandedHintEnabled && upperCaseLabel)
                showedHint = showedHint.uppercase(Locale.getDefault())

            hint = showedHint
        }
    }

    /**
     * Cache the original hint, then propagate our modified changes appropriately.
     */
    override fun setHint(sequence: CharSequence?) {
        // Cache original hint
        if (originalHint.isNullOrEmpty()) {
            // Only the first non-empty hint is kept, so the upper-cased hints that refreshHint
            // passes back never replace it.
            originalHint = sequence
        }

        val hasText = editText?.text?.length?.run { this > 0 } != false
        when {
            // Branch order matters: the isExpandedHintEnabled case for an empty field wins over focus, and date
            // fields never get the focused color.
            isExpandedHintEnabled && !hasText -> {
                setHintTextFont(R.font.emphasized)
                setHintTextColor(R.color.hint_emphasized)
            }
            layoutHasFocus &&
                    editText !is InputDateEditText -> {
                setHintTextFont(R.font.regular)
                setHintTextColor(R.color.hint_focused)
            }
            else -> {
                setHintTextFont(R.font.regular)
                setHintTextColor(R.color.hint_default)
            }
        }

        // Convert label to upper case if configured
        var showedHint = sequence?.toString() ?: ""
        if (AppConfig.isHintUppercase()) {
            showedHint = showedHint.uppercase(Locale.getDefault())
        }
        super@AlignedTextInputLayout.setHint(showedHint)
    }

    /**
     * Change the color of this input layout's hint using a color resource.
     */
    fun setHintTextColor(@ColorRes colorId: Int) {
        val colors = ResourcesCompat.getColorStateList(resources, colorId, null)
        setDefaultHintTextColor(colors)
    }

    /**
     * Applies the given font and the app's text appearances for the input
     * layout's helper text, error and hint.
     */
    fun setHintTextFont(@FontRes fontId: Int) {
        val context: Context = context
        val newTypeface = TypefaceLoader.loadTypeface(context, fontId)
        setTypeface(newTypeface)

        // Force new styles to load
        setHelperTextTextAppearance(R.style.HelperTextAppearance)
        setErrorTextAppearance(R.style.ErrorTextAppearance)
        setHintTextAppearance(R.style.HintTextAppearance)
    }
}
