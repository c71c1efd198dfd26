/*
 * Wires EditText events to callbacks that also receive a given CustomTextInputLayout, and appends
 * input filters without replacing existing ones.
 */
package app.extensions

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout

fun EditText.addInputFilter(inputFilter: InputFilter) {
    // filters is reassigned to a new array that keeps the earlier filters and adds this one last.
    filters += inputFilter
}

fun EditText.setEditorActionCallback(textInputLayout: CustomTextInputLayout, cb: (CustomTextInputLayout, Int, String) -> Boolean) {
    this.setOnEditorActionListener { textView, id, _ -> cb(textInputLayout, id, textView.text.toString()) }
}

fun EditText.addTextChangedCallback(textInputLayout: CustomTextInputLayout, cb: (layout: CustomTextInputLayout, newText: String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Runs after every change with the full current text, not just the changed range.
            cb(textInputLayout, s.toString())
        }

    })
}
