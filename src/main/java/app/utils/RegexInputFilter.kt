/*
 * An InputFilter that drops typed or pasted characters that do not match a regex, testing each
 * character on its own.
 */
package app.utils

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

class RegexInputFilter(allowedChars: String) : InputFilter {
    /**
     * The pattern is compiled once here, so an invalid pattern throws when the filter is built.
     * Each character must match the whole pattern as a one-character string.
     */
    private val pattern = Pattern.compile(allowedChars)
    private fun isCharAllowed(c: Char): Boolean = pattern.matcher(c.toString()).matches()

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        var keepOriginal = true
        val sb = StringBuilder(end - start)
        if (source != null) {
            for (i in start until end) {
                val c = source[i]
                if (isCharAllowed(c))
                    sb.append(c)
                else
                    keepOriginal = false
            }
        }
        // Null tells the framework to keep the input unchanged; with pattern [0-9], input a1b
        // becomes 1.
        if (keepOriginal) return null
        // Only the allowed characters are returned; spans of styled input are carried over
        return if (source is Spanned) {
            val sp = SpannableString(sb)
            TextUtils.copySpansFrom(source, start, start + sb.length, null, sp, 0)
            sp
        } else sb
    }
}
