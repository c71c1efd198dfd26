/*
 * Builds DecimalFormat instances for money amounts, either from an AmountFormat's symbols and
 * sizes or from a shared two-decimal default, and builds patterns with optional fraction digits.
 */
package app.utils

import android.text.TextUtils
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AmountFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object AmountFormatter {
    /**
     * Every null-format call gets this one instance, so callers must not change it; it formats
     * 1234.5 as "1,234.50" in an English locale.
     */
    private val DEFAULT_FORMAT = DecimalFormat("#,###.00")

    fun createFormat(amountFormat: AmountFormat?): DecimalFormat {
        return if (amountFormat != null) {
            // Symbols start from English defaults, so an empty decSym or grpSym keeps '.' or ','.
            // Only the first character of each is used, and equal minimum and maximum digits fix
            // the decimals: dec 2, decSym "," and grpSym "." turn 1234.5 into "1.234,50".
            DecimalFormat().apply {
                decimalFormatSymbols = DecimalFormatSymbols(Locale.ENGLISH).apply {
                    if (!TextUtils.isEmpty(amountFormat.decSym)) {
                        decimalSeparator = amountFormat.decSym[0]
                    }
                    if (!TextUtils.isEmpty(amountFormat.grpSym)) {
                        groupingSeparator = amountFormat.grpSym[0]
                    }
                }
                groupingSize = amountFormat.grpSize
                isGroupingUsed = true
                minimumFractionDigits = amountFormat.dec
                maximumFractionDigits = amountFormat.dec
            }
        } else {
            DEFAULT_FORMAT
        }
    }

    /**
     * Adds a dot and one optional '#' per decimal, so ("#,##0", 2) gives "#,##0.##"; zero decimals
     * leave a trailing dot.
     */
    fun buildPattern(pattern: String, decimals: Int): String {
        val sb = StringBuilder(pattern).append('.')
        repeat(decimals) { sb.append('#') }
        return sb.toString()
    }
}
