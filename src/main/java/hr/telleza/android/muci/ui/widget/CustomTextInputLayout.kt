/*
 * Wraps a Material TextInputLayout in a FrameLayout and drives its hint styling, input type, IME
 * action and validation from custom XML attributes. Construction inflates the layout, optionally
 * with a default edit text. It turns attribute bit flags into Android input-type and IME values.
 * It then wires text-change and editor-action events to an ordered list of validators, each tagged
 * with when it runs. Attaching to a window resolves the next-focus target, captures the original
 * hint, installs the focus listener and schedules a delayed hint restyle. From then on, focus
 * changes switch between a plain unfocused hint and an uppercased focused or filled hint, and
 * saved state keeps the text and original hint in a Bundle.
 */
package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding.TextInputBinding
import app.ui.binding.setMaxLength
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.extensions.addTextChangedCallback
import app.extensions.setEditorActionCallback
import hr.telleza.android.muci.ui.UciBaseApplication
import java.util.LinkedList
import res.R
import app.utils.TypefaceLoader
import app.utils.hideKeyboardFromView

/**
 * Defines a [FrameLayout] that wraps a [TextInputLayout] to make the hint look
 * larger relative to the edit text field
 */
class CustomTextInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    inflateHelper: Boolean = true
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Bit flags telling when the mandatory field validator runs
     */
    private var mandatoryValidatorFlags: Int = 0
        set(value) {
            // The init block assigns this once, which pushes the mandatory validator onto the head
            // of the list; later assignments only change that validator's flags. A value of 0
            // keeps the validator in the list, but no event ever selects it.
            field = value
            if (validatorsAdded) {
                // Index 0 is the mandatory validator because push adds at the head and runs in
                // init, before any addValidator call can append.
                validators[0].flags = value
            } else {
                validators.push(InputConfiguration.Validator(value) {
                    if (it.isEmpty()) {
                        // Only a zero-length string counts as missing, so text made only of spaces
                        // passes this check.
                        context.getString(R.string.mandatory_field_error)
                    } else {
                        null
                    }
                })
                validatorsAdded = true
            }
        }

    /**
     * Whether the mandatory field validator has already been added
     */
    private var validatorsAdded = false

    var inputType: Int = 0
        set(value) {
            // If no edit text exists yet (inflateHelper false), the value is only stored in the
            // field.
            editText?.inputType = value
            field = value
        }

    /**
     * Order decides which message is shown: findFirstError returns the first failing validator's
     * message, so the mandatory check takes precedence over validators added later.
     */
    private val validators: LinkedList<InputConfiguration.Validator> = LinkedList()
    lateinit var binding: TextInputBinding
    /**
     * Non-null only while a delayed hint reset is pending; resetHintIfFocused clears it, and
     * onSaveInstanceState cancels its callbacks.
     */
    private var handler: Handler? = null
    private var contentDescription: CharSequence? = null
    /**
     * The original, unstyled hint, captured in onAttachedToWindow or restored from state; setHint
     * writes the displayed, possibly uppercased, form to the input layout only, so this value is
     * never uppercased itself.
     */
    private var hint: CharSequence? = null
    /**
     * Resource id from the nextFocusView attribute; 0 (the attribute default) means none, and it
     * is resolved in onAttachedToWindow.
     */
    private var nextFocusViewId: Int? = null
    /**
     * Target of the editor action; when null, the action hides the keyboard instead. Attach
     * overwrites it only when the id is found in the parent.
     */
    var nextFocusView: View? = null

    /* Public callbacks for getting any interactions with the view */
    var onEditorAction: ((customTextInputLayout: CustomTextInputLayout, actionId: Int, value: String) -> Unit)? =
        null
    var onFocusChanged: ((editText: EditText, hasFocus: Boolean) -> Unit)? = null
    var onTextChanged: ((customTextInputLayout: CustomTextInputLayout, value: String) -> Unit)? =
        null

    /**
     * Null until an edit text is inflated by the helper layout or added through setEditText.
     */
    val editText: EditText?
        get() = binding.inputLayout.editText

    val text: String?
        get() = editText?.text.toString()

    init {

        binding = DataBindingUtil
            .inflate(
                LayoutInflater.from(context),
                R.layout.view_text_input_layout, this, true
            )

        // Optionally inflate the default edit text into the input layout
        if (inflateHelper) {
            // Skipped when inflateHelper is false, in which case the caller must supply a field
            // through setEditText.
            LayoutInflater.from(context).inflate(R.layout.custom_text_input_edit_text, binding.inputLayout, true)
        }

        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextInputLayout, 0, 0)
        val helperText = a.getString(R.styleable.CustomTextInputLayout_helperText)
        val hint = a.getString(R.styleable.CustomTextInputLayout_hint)
        val prefixText = a.getString(R.styleable.CustomTextInputLayout_prefixText)
        val maxLength = a.getInt(R.styleable.CustomTextInputLayout_maxLength, -1)
        // Example: an attribute value of 17 sets bits 1 and 16, giving TYPE_CLASS_TEXT combined
        // with TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_CAP_CHARACTERS; the default 1 gives plain text.
        inputType = toInputTypeMask(a.getInt(R.styleable.CustomTextInputLayout_inputType, 1))
        // Example: 3 runs the mandatory check on focus loss and on editor action, but not while
        // typing.
        mandatoryValidatorFlags = a.getInt(R.styleable.CustomTextInputLayout_mandatoryValidation, 0)
        nextFocusViewId = a.getResourceId(R.styleable.CustomTextInputLayout_nextFocusView, 0)

        // IME action: next or done
        editText?.imeOptions = toImeOptions(a.getInt(R.styleable.CustomTextInputLayout_imeOptions, 1))

        with(binding.inputLayout) {
            // Each instance's inner layout gets a freshly generated id.
            id = View.generateViewId()
            setPrefixText(prefixText)
            setHelperText(helperText)
        }
        setHint(hint)
        // The attribute default of -1 means no length limit is applied.
        if (maxLength >= 0) {
            setMaxLength(maxLength)
        }
        binding.inputLayout.refreshEndIconDrawableState()
        a.recycle()

        // Forwards whatever description is stored now to the edit text, since the override ignores
        // calls made before the binding exists.
        setContentDescription(contentDescription)
        // With no edit text yet, listener wiring is deferred to setEditText.
        binding.inputLayout.editText?.let { setupEditText(it) }
    }

    /**
     * Maps one attribute bit to input-type bits; unknown values contribute 0.
     */
    private fun toInputType(type: Int): Int = when (type) {
        1 -> InputType.TYPE_CLASS_TEXT
        2 -> InputType.TYPE_CLASS_NUMBER
        4 -> 0x10
        8 -> InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        16 -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        else -> 0
    }

    /**
     * Each set bit among 1, 2, 4, 8 and 16 is translated separately and ORed in; other bits are
     * ignored, and 0 yields an input type of 0.
     */
    private fun toInputTypeMask(value: Int): Int {
        var mask = if ((value and 1) > 0) {
            toInputType(1)
        } else 0
        if ((value and 2) > 0) {
            mask = mask or toInputType(2)
        }
        if ((value and 4) > 0) {
            mask = mask or toInputType(4)
        }
        if ((value and 8) > 0) {
            mask = mask or toInputType(8)
        }
        if ((value and 16) > 0) {
            mask = mask or toInputType(16)
        }
        return mask
    }

    /**
     * Attribute value 1 (the default) means Next, 2 means Done, anything else leaves the action
     * unspecified.
     */
    private fun toImeOptions(value: Int): Int = when (value) {
        1 -> EditorInfo.IME_ACTION_NEXT
        2 -> EditorInfo.IME_ACTION_DONE
        else -> EditorInfo.IME_ACTION_UNSPECIFIED
    }

    /**
     * super is not called, so the description is placed on the inner edit text rather than on this
     * frame. The field keeps it so it can be reapplied after setHint or setEditText.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        this.contentDescription = contentDescription
        // May be called before the binding is inflated
        if (::binding.isInitialized) {
            binding.inputLayout?.editText?.setContentDescription(contentDescription)
        }
    }

    /**
     * After the typeface change, the helper and error text appearances are reapplied so those
     * lines keep their own styles.
     */
    private fun setHintTextFont(font: Int) {
        binding.inputLayout.typeface = TypefaceLoader.loadTypeface(context, font)
        binding.inputLayout.setHelperTextTextAppearance(R.style.TextInputHelperText)
        binding.inputLayout.setErrorTextAppearance(R.style.TextInputErrorText)
    }

    private fun setHintTextColor(color: Int) {
        binding.inputLayout
            .defaultHintTextColor = ResourcesCompat.getColorStateList(resources, color, null)
    }

    fun setBottomHint(hint: String) {
        binding.inputLayout.helperText = hint
    }

    fun addValidator(validator: InputConfiguration.Validator) {
        validators.add(validator)
    }

    fun setInputConfiguration(inputConfiguration: InputConfiguration) {
        inputConfiguration.addValidatorsTo(this)
    }

    private fun setupEditText(editText: EditText) {
        // The public callback runs before validation, then only validators flagged 4 check the new
        // value; setError(null) clears any shown error when all pass.
        editText.addTextChangedCallback(this) { customTextInputLayout, value ->
            onTextChanged?.invoke(customTextInputLayout, value)
            setError(validators.filter {
                it.isOnTextChanged
            }.findFirstError(value))
        }
        // Editor action: validators flagged 2 run first, then focus moves on or the keyboard
        // hides, then the callback runs. Returning true consumes the action.
        installEditorActionListener { customTextInputLayout, actionId, value ->
            setError(validators.filter {
                it.isOnEditorAction
            }.findFirstError(value))
            if (nextFocusView != null) {
                nextFocusView?.requestFocus()
            } else {
                hideKeyboardFromView(context, this)
            }
            onEditorAction?.invoke(customTextInputLayout, actionId, value)
            true
        }
    }

    /**
     * Validators run in list order, and evaluation stops at the first non-null message. An empty
     * list or all passes gives null.
     */
    private fun List<InputConfiguration.Validator>.findFirstError(text: String): String? =
        firstNotNullOfOrNull {
            it.validationMethod.invoke(text)
        }


    /**
     * Attaches an action callback to handle interactions such as soft keyboard enter/done
     *
     * @param onEditorActionMethod will get executed when the view detects an enter action or similar
     */
    private fun installEditorActionListener(onEditorActionMethod: (customTextInputLayout: CustomTextInputLayout, actionId: Int, value: String) -> Boolean) {
        binding.inputLayout.editText?.setEditorActionCallback(
            this,
            onEditorActionMethod
        )
    }

    fun setPasswordVisibilityToggleEnabled() {
        binding.inputLayout.setPasswordVisibilityToggleDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.password_visibility_toggle
            )
        )
        binding.inputLayout.setPasswordVisibilityToggleEnabled(true)
    }

    fun setMaxLength(maxLength: Int) {
        binding.inputLayout?.editText?.setMaxLength(maxLength)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.inputLayout.isEnabled = enabled
        editText?.isEnabled = enabled
    }

    fun setText(text: String?) {
        binding.inputLayout?.editText
            ?.setText(text, TextView.BufferType.EDITABLE)
        // Puts the cursor at the end of the new text, or at 0 when it is null.
        binding.inputLayout?.editText?.let { it.setSelection(it.text?.length ?: 0) }
    }

    fun setEditText(editText: TextInputEditText) {
        // Only accepts a field when none is present. Focus handling is installed in
        // onAttachedToWindow, so a field added after attach gets text and editor handling but no
        // focus restyling until the next attach.
        if (binding.inputLayout?.editText == null) {
            binding.inputLayout?.addView(editText)
            setupEditText(editText)
            setContentDescription(contentDescription)
        }
    }

    /**
     * Clears a shown error when given null or empty, and otherwise sets the message only if it
     * differs. Example: with an error "A" shown, setError("") clears it, while setError("A")
     * leaves it untouched.
     */
    fun setError(message: String?) {
        if (!binding.inputLayout?.error.isNullOrEmpty() && message.isNullOrEmpty()) {
            binding.inputLayout?.error = null
        } else {
            if (!message.isNullOrEmpty() && message != binding.inputLayout.error) {
                binding.inputLayout?.error = message
            }
        }
    }

    fun setHint(hint: CharSequence?) {
        binding.inputLayout?.hint = hint
        // Reapplies the stored content description to the edit text after the hint changes.
        setContentDescription(contentDescription)
    }

    /**
     * Cancels the pending hint reset and saves the text and hint
     */
    override fun onSaveInstanceState(): Parcelable {
        // Passing null removes every pending callback, so a scheduled hint reset cannot run after
        // the state is saved.
        handler?.removeCallbacksAndMessages(null)
        val bundle = Bundle()
        bundle.putParcelable("savedInstanceState", super.onSaveInstanceState())
        bundle.putString("text", text)
        bundle.putString("hint", hint?.toString())
        return bundle
    }

    /**
     * Handles the interaction when the view gains or loses focus,
     * including restyling the hint text.
     *
     * Note this will also run the validators flagged for focus loss
     */
    private fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Validators flagged 1 check the current text when focus leaves.
        if (!hasFocus) { // Handle on focus lost
            setError(
                validators
                    .filter { it.isOnFocusLost }
                    .findFirstError(text ?: "")
            )
        }
        // The listener is installed only on the inner edit text, so the view is that edit text.
        onFocusChanged?.invoke(view as EditText, hasFocus)
        // Nothing to restyle without a hint
        if (hint == null) {
            return
        }

        // Detect for text presence
        val hasText = text.isNullOrEmpty().not()

        // An unfocused, empty field without an error keeps the plain hint. Example: with hint
        // "Email", the focused field shows "EMAIL", and after leaving it filled it shows "EMAIL"
        // in the filled colour.
        if (!hasFocus && hasText.not() && binding.inputLayout.error == null) { // Unfocused and empty: regular hint
            setHintTextFont(R.font.hint_unfocused)
            setHintTextColor(R.color.hint_unfocused)
            setHint(hint)
        } else { // Focused or filled: uppercase hint
            setHintTextFont(R.font.hint_focused)
            setHintTextColor(R.color.hint_focused)
            if (!hasFocus && hasText) {
                setHintTextColor(R.color.hint_filled)
            }
            // Uppercases from the original hint field using the application's locale, so repeated
            // focus changes do not compound.
            setHint(hint.toString().uppercase(UciBaseApplication.getInstance(context).getLocale()))
        }
    }

    /**
     * Restores the focused hint style if the field
     * still has focus after the delay
     */
    private fun resetHintIfFocused() {
        // Runs once, 350 ms after attach; it only restyles if the inner layout still has focus and
        // a hint was captured.
        if (binding.inputLayout.hasFocus() && hint != null) {
            setHintTextFont(R.font.hint_focused)
            setHintTextColor(R.color.hint_focused)
            setHint(hint.toString().uppercase(UciBaseApplication.from(context).getLocale()))
        }
        handler = null
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState = state
        if (state is Bundle) {
            setText(state.getString("text"))
            // Restores the original hint before setHint, so later focus changes uppercase the
            // right text.
            hint = state.getString("hint")
            superState = state.getParcelable("savedInstanceState")
            // A restored non-empty field shows the uppercased hint; an empty one shows it
            // unchanged.
            setHint(
                if (text.isNullOrEmpty() || hint == null) {
                    hint
                } else {
                    hint.toString().uppercase(UciBaseApplication.getInstance(context).getLocale())
                }
            )
        }
        // A non-Bundle state is passed to super unchanged; a Bundle is unwrapped to the state
        // saved under "savedInstanceState".
        super.onRestoreInstanceState(superState)
    }

    private fun scheduleHintReset() {
        // The handler is kept in a field so onSaveInstanceState can cancel the pending reset.
        handler = Handler(Looper.getMainLooper())
        // Wait for focus to return
        handler?.postDelayed({ resetHintIfFocused() }, 350)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // findViewById on the parent searches the parent's whole subtree, so siblings and their
        // descendants can be targets.
        if (nextFocusViewId != null && nextFocusViewId!! > 0) {
            // Get parent
            val parent = parent as? ViewGroup
             if (parent != null) {
                 val nextFocus = (parent as ViewGroup).findViewById<View>(nextFocusViewId!!)
                 if (nextFocus != null)
                     nextFocusView = nextFocus
             }
        }
        // Captures the hint as currently set on the input layout, including one from the hint
        // attribute applied in init, as the original used by all restyling.
        hint = binding.inputLayout.hint
        scheduleHintReset()
        // Error display is enabled here, so setError messages take effect from attach onward.
        binding.inputLayout.setErrorEnabled(true)
        binding.inputLayout.editText?.setOnFocusChangeListener { view, hasFocus ->
            onFocusChange(view, hasFocus)
        }
    }

    /**
     * Subclasses supply validators by calling addValidator on the layout from addValidatorsTo,
     * which setInputConfiguration invokes; they are appended after the mandatory one.
     */
    abstract class InputConfiguration {

        /**
         * Adds this configuration's validators to the given layout
         */
        abstract fun addValidatorsTo(layout: CustomTextInputLayout)

        /**
         * A validation method together with bit flags telling when it runs:
         * 1 on focus lost, 2 on editor action, 4 on text change
         */
        class Validator(var flags: Int, val validationMethod: (String) -> String?) {

            // Example: flags 5 runs on focus loss and text change, because hasFlag(1) and
            // hasFlag(4) are true while hasFlag(2) is false.
            fun hasFlag(flag: Int): Boolean = (flag and flags) != 0

            val isOnTextChanged: Boolean
                get() = hasFlag(4)

            val isOnEditorAction: Boolean
                get() = hasFlag(2)

            val isOnFocusLost: Boolean
                get() = hasFlag(1)
        }
    }

}
