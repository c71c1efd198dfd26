@file:JvmName("FragmentExtensionsKt")

package app.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

// The fragment helper in the form the Java input screens call it.

/** Gives [editText] the focus; with [showKeyboard] the soft keyboard opens for it once it is laid out. */
fun Fragment.setupInitialFocus(editText: EditText, showKeyboard: Boolean) {
    editText.requestFocus()
    if (showKeyboard) {
        editText.post {
            (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
