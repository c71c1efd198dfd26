/*
 * Shared behaviour for a text-style form input backed by an AEInputFloating model. bind hooks the
 * layout's edit text for editor actions and focus changes, and subscribes to the presenter's INFO
 * channel for helper text. Subclasses supply the input layout and performValidation. Validation
 * results arrive through onChanged and go to applyValidationResult, which stores serverError and
 * redraws the error or helper text. Keyboard navigation looks for the next shown, enabled form
 * element on the same screen fragment whose isRequired() is true, and losing focus triggers
 * validation unless suppressFocusValidation was set.
 */
package app.input

import android.content.Context
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.events.BaseFieldViewModel
import app.events.Observer
import app.events.ValidationResult
import app.extensions.getScreenFragment
import app.form.FormElement
import app.interactive.InteractiveValueField
import app.logic.LogicResult
import app.model.BaseElementView
import app.model.ElementView
import app.ui5.TextWatcherDelegate
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputFloating
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.utils.hideKeyboardFromView
import app.utils.hideKeyboardFromActivity

abstract class BaseInputElement(
        screen: ScreenView,
        model: AEInputFloating,
        parent: ViewGroup
) : InteractiveValueField(screen, model, parent), androidx.lifecycle.Observer<ValidationResult>, TextWatcherDelegate, TextView.OnEditorActionListener, View.OnFocusChangeListener, FormElement, Observer {

    /** Subclasses override it with their own type; the init below reads the constructor's model (set before theirs). */
    override val model: AEInputFloating = model

    /**
     * Delayed job started by scheduleAction. Each new call cancels the previous job, so a quick
     * series of calls leaves only the last one pending.
     */
    var pendingJob: kotlinx.coroutines.Job? = null
    /**
     * Value seen when a scheduled action last fired; scheduleAction skips the action while the
     * text equals it. It starts as null and getValueOrEmpty never returns null, so the first
     * completed run always fires.
     */
    var lastValue: String? = null
    /**
     * Action that IME_ACTION_DONE runs when the field is enabled. When it is set and no next input
     * exists, onFocusChange turns the keyboard key into Done.
     */
    var submitAction: ActionAbstract? = null
    /**
     * Message from the last ValidationResult. When it is non-null, updateErrorDisplay shows it in
     * place of the helper text.
     */
    var serverError: String? = null
        private set
    /**
     * Starts as the model's hint and is replaced by INFO channel messages. When it is null,
     * showHelperOrClearError only clears the error message.
     */
    private var helperText: String? = null

    init {
        helperText = model.hint
    }

    abstract fun getInputLayout(): AlignedTextInputLayout
    /**
     * One-shot flag. When it is set, the next focus loss skips validation, and that same focus
     * loss resets it to false.
     */
    private var suppressFocusValidation: Boolean = false

    /**
     * With helper text, the error state is switched off and cleared before the helper is set.
     * Without helper text, only the error message is cleared and the error-enabled state stays as
     * it is.
     */
    private fun showHelperOrClearError() {
        if (helperText != null) {
            val layout = getInputLayout()

            if (layout.isErrorEnabled) {
                layout.isErrorEnabled = false
                layout.error = null
            }

            getInputLayout().helperText = helperText
        } else {
            getInputLayout().error = null
        }
    }

    /**
     * Does nothing when the layout has no edit text. It skips the keyboard request when the screen
     * has no activity.
     */
    private fun focusAndShowKeyboard() {
        val editText = getInputLayout().editText
        if (editText != null) {
            editText.requestFocus()

            val activity = screen.getActivity()
            if (activity != null) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, 0)
            }
        }
    }

    /**
     * A null value becomes the empty string, which gives scheduleAction a non-null value to
     * compare.
     */
    open fun getValueOrEmpty(): String {
        return getValue() ?: ""
    }

    /**
     * The event says what triggered validation (a result code or a callback). groupsToValidate may
     * narrow which groups run and defaults to null.
     */
    abstract fun performValidation(
          event: BaseFieldViewModel.ValidationEvent?,
          groupsToValidate: List<String>? = null
    )

    override fun onResult(
            channel: String,
            key: String,
            m: String?
    ) {
        super.onResult(channel, key, m)

        // Only INFO messages update the helper text. A null message removes it, which also makes
        // later error clearing skip the helper path.
        if (channel == "INFO") {
            helperText = m
            getInputLayout().helperText = helperText
        }
    }

    /**
     * A null message clears serverError. Listeners are notified only when the result asks for it.
     */
    open fun applyValidationResult(value: ValidationResult) {
        serverError = value.message
        updateErrorDisplay()
        if (value.notifyChange) {
            notifyChange()
        }
    }

    /**
     * Clearing focus makes onFocusChange run with this flag if the edit text had focus. Passing
     * true skips that validation, and passing false lets it run.
     */
    override fun setSuppressFocusValidation(suppress: Boolean) {
        suppressFocusValidation = suppress
        getInputLayout().editText?.clearFocus()
    }

    override fun onChanged(value: ValidationResult) {
        val result = value
        applyValidationResult(result)
    }

    /**
     * Mirrors the logic result onto the input layout after the base handling.
     */
    override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)
        getInputLayout().isEnabled = result.value
    }

    /**
     * Reacts only to a new message for this field's key. It first asks the parent to treat this
     * view as focused, so a scrolling container can bring it into view before the error shows.
     */
    override fun onError(key: String, message: String?) {
        if (isErrorChanged(key, message)) {
            view.parent?.requestChildFocus(view, view)
            getInputLayout().isErrorEnabled = true
            getInputLayout().error = message
        }
    }

    /**
     * The editor, focus and INFO callbacks do nothing until this runs.
     */
    override fun bind() {
        super.bind()
        val editText = getInputLayout().editText
        if (editText != null) {
            editText.setOnEditorActionListener(this)
            editText.onFocusChangeListener = this
        }
        screen.getPresenter().channel("INFO").subscribe(screen, this, getKey())
    }

    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        super.beforeTextChanged(s, start, count, after)
    }

    /**
     * The model's labelFloating flag serves as the required marker, and findNextEnabledInput only
     * moves to elements for which this is true.
     */
    override fun isRequired(): Boolean {
        return (model as AEInputFloating).labelFloating
    }

    /**
     * Debounces an action. Each call cancels the pending job, waits delayMillis on the IO
     * dispatcher, then runs the action on the main thread only if the value differs from
     * lastValue. For example, calls at 0 ms and 200 ms with a 500 ms delay fire once, near 700 ms,
     * and a later run with unchanged text is skipped.
     */
    fun scheduleAction(targetAction: ActionAbstract, delayMillis: Long) {
        pendingJob?.cancel()

        pendingJob = screen.lifecycleScope.launch(Dispatchers.IO) {
            delay(delayMillis)

            val currentValue = getValueOrEmpty()

            if (lastValue != currentValue) {
                lastValue = currentValue

                withContext(Dispatchers.Main) {
                    screen.handleAction(targetAction)
                }
            }
        }
    }

    /**
     * The model is written first, then the caller's update runs, then change is notified, so both
     * the callback and the listeners see the new model value.
     */
    fun commitValue(value: String?, method: () -> Unit) {

        (model as AEInputFloating).value = value

        method()

        notifyChange()
    }

    /**
     * Keeps onError from refocusing and redrawing when the same error is reported again.
     */
    open fun isErrorChanged(key: String, message: String?): Boolean {
        return key == getKey() && getInputLayout().error != message
    }

    /**
     * serverError wins. Otherwise the helper text is shown or the error is cleared.
     */
    open fun updateErrorDisplay() {
        if (serverError != null) {
            getInputLayout().error = serverError
        } else {
            showHelperOrClearError()
        }
    }

    /**
     * Walks the screen fragment's form elements in order and returns the first later one that
     * passes the checks. Elements without an ElementView view are skipped. Returns null when there
     * is no screen fragment or no match.
     */
    fun findNextEnabledInput(): FormElement? {
        val panel = getScreenFragment() ?: return null
        val elements: List<FormElement> = panel.collectFormElements()

        // Only elements that come after this one are candidates
        var afterThis = false
        for (element in elements) {
            if (afterThis) {
                val view = (element as? ElementView)?.view
                if (view != null && view.isShown &&
                        (element !is BaseElementView || element.isEnabled2) &&
                        element.isRequired()) {
                    return element
                }
            }
            // The flag is set after the check, so this element itself is never returned.
            if (element == this) {
                afterThis = true
            }
        }

        return null
    }

    /**
     * Disabled inputs are ignored. The edit-text focus and keyboard request is posted, so it runs
     * after the layout has taken focus.
     */
    override fun requestFocus2() {
        if (isEnabled2) {
            getInputLayout().isFocusableInTouchMode = true
            getInputLayout().requestFocus()

            getInputLayout().post {
                focusAndShowKeyboard()
            }
        }
    }

    /**
     * A visible, dirty field validates with a callback event that carries the observer and whether
     * the edit text has focus. Otherwise the observer receives true at once. The casts assume the
     * list holds strings.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observe(list: MutableList<Any?>?, function1: Function1<Any?, Any?>?) {
        val groupsToValidate = list as List<String>?
        val observer = function1 as (Any) -> Unit
        if (isVisible && isDirty()) {
            val editText = getInputLayout().editText
            performValidation(BaseFieldViewModel.ValidationEvent.CallbackValidationEvent(observer, editText != null && editText.hasFocus()), groupsToValidate)
        } else {
            observer(true)
        }
    }


    override fun onEditorAction(
          v: TextView?,
          actionId: Int,
          event: KeyEvent?
    ): Boolean {
        when (actionId) {
            // When there is a next input, focus is cleared so this field validates, the keyboard
            // is hidden unless that input is read-only, and focus moves to it. Without a next
            // input, the keyboard is hidden and focus is cleared with validation.
            EditorInfo.IME_ACTION_NEXT -> {
                val next = findNextEnabledInput()
                if (next != null) {
                    setSuppressFocusValidation(false)
                    if (!next.isReadOnly()) {
                        hideKeyboardFromView(screen.getContext(), v)
                    }
                    next.requestFocus2()
                } else {
                    hideKeyboardFromView(screen.getContext(), v)
                    setSuppressFocusValidation(false)
                }


                return true
            }

            // Validates with result code 2. If isEnabled() is true, it hides the keyboard and runs
            // submitAction when one is set.
            EditorInfo.IME_ACTION_DONE -> {
                performValidation(BaseFieldViewModel.ValidationEvent.ResultCodeValidationEvent(2), null)

                if (isEnabled()) {
                    hideKeyboardFromActivity(screen.getActivity())

                    val action = submitAction
                    if (action != null) {
                        screen.handleAction(action)
                    }
                }

                return true
            }
        }

        // Only Next and Done are consumed; other editor actions fall through to default handling.
        return false
    }

    override fun onFocusChange(
          v: View?,
          hasFocus: Boolean
    ) {
        // Fails fast when the screen is not a fragment-based screen
        screen as AEScreenBaseFragment<*, *>

        // On focus gain, the key becomes Done only when no later input exists and a submit action
        // is set; otherwise it is Next.
        if (hasFocus) {
            val next = findNextEnabledInput()
            getInputLayout().editText?.imeOptions = if (next == null && submitAction != null)
                EditorInfo.IME_ACTION_DONE
            else
                EditorInfo.IME_ACTION_NEXT
        } else {
            // Focus loss validates with result code 0 unless suppressed, and always resets the
            // flag so suppression covers one focus loss.
            if (!suppressFocusValidation) {
                performValidation(
                    BaseFieldViewModel.ValidationEvent.ResultCodeValidationEvent(0), null
                )
            }

            suppressFocusValidation = false
        }

        getInputLayout().refreshHint(hasFocus)
    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
    }

    /**
     * Navigation actions run even when the field is disabled. When the model has no action,
     * nothing happens.
     */
    fun triggerAction() {
        if (isEnabled2 || (model as AEInputFloating).action is ActionNavigate) {

            val action = (model as AEInputFloating).action

            if (action != null) {
                screen.handleAction(action)
            }
        }
    }
}
