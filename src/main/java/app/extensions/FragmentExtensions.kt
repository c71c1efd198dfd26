@file:JvmName("FragmentExtensionsKt")

package app.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

// The fragment helpers in the form the Java screens call them.

/** The nearest parent fragment that is a [clazz], else the activity when it is one; null when none is. */
fun <T> Fragment.findFragment(clazz: Class<T>): T? {
    var parent = parentFragment
    while (parent != null) {
        if (clazz.isInstance(parent)) return clazz.cast(parent)
        parent = parent.parentFragment
    }
    return activity?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
}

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
