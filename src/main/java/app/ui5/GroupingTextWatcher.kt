/*
 * Reformats edited text into groups of groupSize characters joined by separator, keeps the cursor
 * in a sensible position, and can return the text without separators. All the work happens in
 * afterTextChanged, and the other watcher callbacks are empty.
 */
package app.ui5

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.math.MathUtils
import app.extensions.countChar

class GroupingTextWatcher(
    private val textView: TextView?,
    private val separator: Char,
    private val groupSize: Int
) : TextWatcher {

    /**
     * Whether [oldText] contains more separators than [newText]
     */
    private fun hasMoreSeparators(oldText: String, newText: String): Boolean {
        return oldText.countChar(separator) > newText.countChar(separator)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {

        // A null view or a group size of zero or less turns formatting off.
        if (textView != null && groupSize > 0) {
            var oldText = editable.toString()
            val newText = StringBuilder(oldText.replace(separator.toString(), ""))

            // Insert a separator after every group
            var i = groupSize
            while (i < newText.length) {
                newText.insert(i, separator)
                i += groupSize + 1
            }

            var textSequence: CharSequence = newText.substring(0, newText.length)

            // Trim leading and trailing whitespace
            var len = textSequence.length - 1
            var st = 0
            var l = 0
            // A two-phase scan: while l is 0 it skips leading characters at or below ' ' from the
            // front, then it switches to skipping trailing ones from the back.
            while (st <= len) {
                val ch = textSequence[if (l == 0) st else len]

                val chVal = ch.code
                val first = l == 0
                val lastChar = chVal <= ' '.code

                if (first)
                    if (lastChar) st++ else l = 1
                else
                   if (lastChar) len-- else break
            }

            textSequence = textSequence.subSequence(st, len + 1).toString()

            // Only rewrites when something changed. If this watcher is attached to the same view,
            // setting the text calls it again, and that second pass finds equal text and stops.
            if (oldText != textSequence) {
                var cursorOffset = 1

                val oldCursorPosition = textView.selectionStart

                // With groupSize 4, typing a fifth digit leaves "12345" with the cursor at 5. 5 %
                // 5 is 0 and the separator count grew, so the cursor moves to 6, after the new
                // separator and digit.
                if (oldCursorPosition == 0) {
                    cursorOffset = 0
                } else if ((oldCursorPosition + 1) % (groupSize + 1) == 0) {
                    cursorOffset = 1 // cursor sits right before a separator position
                } else if (oldCursorPosition % (groupSize + 1) <= 0) {
                    cursorOffset = if (hasMoreSeparators(
                            oldText,
                            textSequence
                        )
                    ) {
                        -1
                    } else {
                        1
                    }
                } else {
                    cursorOffset = 0
                }

                textView.text = textSequence

                if (textView is EditText) {
                    // Clamped so the selection never falls outside the new text.
                    textView.setSelection(MathUtils.clamp(oldCursorPosition + cursorOffset, 0, textSequence.length))
                }
            }
        }
    }

    /**
     * Returns a StringBuilder with every separator removed, or null when there is no view or no
     * text.
     */
    fun getUnformattedText(): CharSequence? {
        return textView?.text?.let {
            val builder = StringBuilder()

            val len = it.length

            for (i in 0 until len) {
                val ch = it[i]
                if (ch != separator) {
                    builder.append(ch)
                }
            }
            builder
        }
    }

}
