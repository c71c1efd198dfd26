package app.form

/**
 * An input of a screen's form: the screen collects them to validate the form, move the focus to
 * the next required input and mark the first invalid one. Each input overrides what it supports.
 */
interface FormElement {

    fun isRequired(): Boolean = false

    /** Whether losing the focus validates the input. */
    fun setSuppressFocusValidation(suppress: Boolean) {}

    /** Moves the focus (and the keyboard) to this input. */
    fun requestFocus2() {}

    fun focus() = requestFocus2()

    fun requestFocus() = requestFocus2()

    fun focusInput() = requestFocus2()

    fun clearInputFocus(animate: Boolean) {}

    /** Marks the input as the one to correct. */
    fun setHighlighted(highlighted: Boolean) {}

    fun scrollToView() {}

    /** Called when the input's enabled state changes. */
    fun onEnabledChanged(enabled: Boolean) {}

    /** Whether the input can take the focus or a selection now. */
    fun isSelectable(): Boolean = true

    /** Called when the input becomes editable or read-only. */
    fun onEditableChanged(editable: Boolean) {}

    /** Whether the user changed the input since it was shown. */
    val isModified: Boolean get() = false

    /** Whether the input is to be shown in the form. */
    fun shouldDisplay(): Boolean = true

    fun scrollToBottom() {}

    val isEditable: Boolean get() = true

    fun isReadOnly(): Boolean = !isEditable
}
