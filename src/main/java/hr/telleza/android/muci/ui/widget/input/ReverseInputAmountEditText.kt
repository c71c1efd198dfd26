/*
 * Turns typed text into a formatted money amount and reports it to a listener as a whole number of
 * minor units. At construction, applyAttributes reads the XML attributes and builds shared
 * DecimalFormatSymbols and two DecimalFormats. It then installs AmountTextWatcher and
 * AmountKeyListener, so applyAttributes must run before any other method touches the lateinit
 * formats. Each keystroke passes AmountKeyListener.filter, then
 * AmountTextWatcher.afterTextChanged, which parses, limits to maxAmount, reformats, rewrites the
 * text and notifies. The setAmount overloads write text that flows back through the same watcher,
 * while setFormat, setDecimalPlaces and setEmptyAllowed rebuild the formats.
 */
package hr.telleza.android.muci.ui.widget.input

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.Spanned
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import app.extensions.countChar
import app.extensions.parseDecimal
import app.flags.AttrIds
import app.ui5.TextWatcherDelegate
import app.utils.AmountFormatter
import app.utils.isSamsungDevice
import com.google.android.material.textfield.TextInputEditText
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AmountFormat
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.pow
import kotlin.math.roundToLong

class ReverseInputAmountEditText(context: Context, attrs: AttributeSet): TextInputEditText(context, attrs){

    private var decimalSeparator: Char = ','
    private var groupingSeparator: Char = '.'
    private var formatPattern: String = "#,##0"
    /**
     * Holds 10^decimalPlaces, for example 100.0 for two places; getAmountInCents multiplies by it
     * and setAmount(Double) uses it to scale into minor units.
     */
    private var scaleFactor: Double = 0.0
    var amountChangelistener: AmountChangeListener? = null
    /**
     * Set by setAmount(BigDecimal, true) and reset by the next notifyAmountChanged call, so it
     * silences exactly one notification.
     */
    private var suppressChangeNotify: Boolean = false
    private lateinit var symbols: DecimalFormatSymbols
    private lateinit var decimalFormat: DecimalFormat
    private lateinit var nonDecimalFormat: DecimalFormat
    private lateinit var textWatcher: AmountTextWatcher
    private var decimalPlaces: Int = 2
    private var emptyAllowed = false
    private var allowCaretMove = false
    /**
     * Compared with the parsed decimal value in the watcher, so it is in major units.
     */
    var maxAmount: BigDecimal = BigDecimal.valueOf(Long.MAX_VALUE/10)
    var allowNegative = false

    /**
     * Maps ',' to '.' and every other separator to ','.
     */
    private fun getAlternativeDecimalSeparator() = when(decimalSeparator) {
        ',' -> '.'
        else -> ','
    }

    inner class AmountKeyListener(decimalChar: Char, groupingChar: Char): DigitsKeyListener(){
        /**
         * Both configured separators and the minus sign are accepted alongside the digits.
         */
        private val acceptedChars = "0123456789-$decimalChar$groupingChar".toCharArray()

        override fun getAcceptedChars() = acceptedChars

        override fun getInputType(): Int {
            // Samsung devices get a phone keyboard; all others get a numeric keyboard with the
            // decimal flag.
            return if(isSamsungDevice()){
                InputType.TYPE_CLASS_PHONE
            } else{
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }

        // Typing the alternative separator while no decimal separator is present inserts the decimal separator instead
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            if(dest.toString().indexOf(decimalSeparator) < 0 && source != null && source.isNotEmpty() && source[source.length-1] == getAlternativeDecimalSeparator()) {
                // Keeps the source up to its last character and appends the decimal separator,
                // returning without calling the DigitsKeyListener filter; with ',' as separator,
                // typing '.' into "12" yields "12,".
                return "${source.subSequence(start, end - 1)}$decimalSeparator"
            }
            return super.filter(source, start, end, dest, dstart, dend)
        }
    }

    /**
     * Keeps lastValidText as the last accepted display string and rewrites the field after each
     * edit.
     */
    inner class AmountTextWatcher: TextWatcherDelegate {

        override fun afterTextChanged(editable: Editable?) {
            super.afterTextChanged(editable)
            if (editable == null) return
            var formattedText = editable.toString()

            // setTextKeepingCursor calls setText, which re-enters this method; lastValidText is
            // updated before that call, so the nested pass stops here.
            if (formattedText == lastValidText) return
            if(formattedText.isEmpty() && emptyAllowed){
                lastValidText = formattedText
                setTextKeepingCursor(formattedText, formattedText)
                notifyAmountChanged(0L)
                return
            }

            // A newly typed minus toggles the sign: it is removed and, if negatives are allowed, put in front
            val minusCount = formattedText.countChar('-')
            val firstMinusIdx = formattedText.indexOf('-')
            // Only a single minus that was absent from the previous text is handled, for example
            // "12-" becomes "12", then "-12" when negatives are allowed.
            if(minusCount == 1 && (lastValidText == null || lastValidText?.contains('-') == false)) {
                formattedText = formattedText.removeRange(firstMinusIdx, firstMinusIdx + 1).toString()
                if(allowNegative){
                    formattedText = "-$formattedText"
                }
            }

            // A dot must be escaped in the regex because it would match any character; every
            // separator other than ',' is matched as a literal dot.
            val patt = when(decimalSeparator) {
                ',' -> ","
                else -> "\\."
            }
            // Intermediate negative zero inputs are kept as typed
            val zeroDecRegex = Regex("-\$|-0\$|-0${patt}0{0,$decimalPlaces}\$")
            if(formattedText.matches(zeroDecRegex)){
                lastValidText = formattedText
                setTextKeepingCursor(formattedText, formattedText)
                notifyAmountChanged(0L)
                return
            }
            if (cachedFormat == null) {
                cachedFormat = DecimalFormat()
                cachedFormat?.decimalFormatSymbols = symbols
            }

            val decimalIdx = formattedText.indexOf(decimalSeparator)
            // Decimal formatting is used only when the separator is present and at least one
            // decimal place is configured.
            val useDecimal = decimalIdx >= 0 && decimalPlaces > 0

            val currentFormat = if (useDecimal) decimalFormat else nonDecimalFormat
            var dbl: BigDecimal
            try {
                dbl = formattedText.parseDecimal(groupingSeparator, decimalSeparator, decimalPlaces)
                if(dbl > maxAmount) {
                    // Above the limit: fall back to the last accepted text
                    dbl = lastValidText!!.parseDecimal(groupingSeparator, decimalSeparator, decimalPlaces)
                }
            } catch (e: Exception) {
                // Any parse failure restores the last accepted text, with the cursor shifted by
                // the length difference.
                lastValidText?.let { setTextKeepingCursor(it, formattedText) }
                return
            }
            val sb = StringBuilder(currentFormat.format(dbl))
            if (useDecimal) {
                // Keeps a separator the user just typed, as in "12,", so typing can continue after
                // it.
                if(sb.indexOf(decimalSeparator.toString()) < 0)
                    sb.append(decimalSeparator)
                // Keep trailing zeros the user typed after the decimal separator
                var decimalsCount = if(decimalIdx + decimalPlaces > formattedText.length -1)
                    formattedText.length -1 else decimalIdx + decimalPlaces
                while (decimalIdx <= decimalsCount && formattedText[decimalsCount] == '0'){
                    sb.append('0')
                    decimalsCount--
                }
            }

            val newText = sb.toString()
            lastValidText = newText

            setTextKeepingCursor(newText, formattedText)
            // Scales to minor units through a double, for example 12.5 with two places gives 1250.
            notifyAmountChanged(Math.round(dbl.toDouble() * 10.0.pow(decimalPlaces)))
        }

        private var cachedFormat: DecimalFormat? = null

        private var lastValidText: String? = null

        /**
         * Keeps the caret at the same distance from the end: typing "1234" with the caret at 4,
         * shown as "1.234", moves it to 5, clamped to the text bounds.
         */
        private fun setTextKeepingCursor(text: String, oldText: String?) {
            val cursorPos = selectionStart
            setText(text)
            val newCursorPos = (cursorPos + text.length - (oldText?.length ?: 0)).coerceIn(0, text.length)
            setSelection(newCursorPos)
        }

        internal fun notifyAmountChanged(amount: Long) {
            if (!suppressChangeNotify)
                amountChangelistener?.onAmountChanged(this@ReverseInputAmountEditText, amount)
            suppressChangeNotify = false
        }

        fun setCachedFormat(cachedDecimalFormat: DecimalFormat?) {
            cachedFormat = cachedDecimalFormat
        }
    }

    interface AmountChangeListener {
        fun onAmountChanged(editText: ReverseInputAmountEditText, amount: Long)
    }

    /**
     * Treats the value as minor units, for example 1250 with two places becomes 12.50.
     */
    fun setAmount(amount: Long){
        val dec = BigDecimal.valueOf(amount, decimalPlaces)
        setAmount(dec, false)
    }

    fun getAmountInCents(): Long = (getValueDouble() * scaleFactor).roundToLong()
    fun getValueBigDecimal() = BigDecimal.valueOf(getValueDouble()).setScale(decimalPlaces, RoundingMode.HALF_UP)

    /**
     * Empty text and any parse failure both give 0.0.
     */
    fun getValueDouble(): Double {
        if(isTextEmpty()) return 0.0
        return try {
            decimalFormat.parse(text.toString()).toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    fun isTextEmpty() = length() == 0


    init {
        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        // In the layout editor nothing is set up, so the lateinit formats stay uninitialized.
        if(isInEditMode) return
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, AttrIds.REVERSE_INPUT_AMOUNT_EDIT_TEXT)
            if(a == null) return@let
            val sep = a.getString(AttrIds.DECIMAL_SEPARATOR)
            // A missing or empty attribute falls back to ','.
            decimalSeparator = sep?.let { if (it.isNotEmpty()) sep[0] else ',' } ?: ','
            val grSep = a.getString(AttrIds.GROUPING_SEPARATOR)
            groupingSeparator = grSep?.let { if (it.isNotEmpty()) grSep[0] else '.' } ?: '.'
            decimalPlaces = a.getInt(AttrIds.DECIMAL_PLACES, 2)
            val strMax = a.getString(AttrIds.MAX_AMOUNT)
            // The attribute is read as a whole number of major units; any value that cannot be
            // parsed as a Long gets the default limit.
            maxAmount = if (strMax != null) try {
                BigDecimal.valueOf(strMax.toLong())
            } catch (e: Exception) {
                BigDecimal.valueOf(Long.MAX_VALUE/10)
            }
            else {
                BigDecimal.valueOf(Long.MAX_VALUE/10)
            }
            allowCaretMove = a.getBoolean(AttrIds.ALLOW_CARET_MOVE, true)
            emptyAllowed = a.getBoolean(AttrIds.EMPTY_ALLOWED, false)
            allowNegative = a.getBoolean(AttrIds.ALLOW_NEGATIVE, false)
            a.recycle()
        }

        symbols = DecimalFormatSymbols().also {
            it.groupingSeparator = groupingSeparator
            it.decimalSeparator = decimalSeparator
        }

        // Allowing empty turns the pattern into "#,###", which has no required integer digit.
        val testPattern = if (emptyAllowed) "#,##0".replace('0', '#') else "#,##0"
        formatPattern = testPattern

        nonDecimalFormat = DecimalFormat(formatPattern, symbols)
        decimalFormat = DecimalFormat(AmountFormatter.buildPattern(formatPattern, decimalPlaces), symbols)
        scaleFactor = 10.0.pow(decimalPlaces)
        // This runs before the watcher is added, so the initial "0" raises no notification.
        if(!emptyAllowed) {
            setText("0")
            setSelection(1)
        }
        textWatcher = AmountTextWatcher()
        addTextChangedListener(textWatcher)

        keyListener = AmountKeyListener(decimalSeparator, groupingSeparator)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // With caret moves disabled, any selection before the end is pushed to the end; the nested
        // call then sees selStart equal to the length and stops.
        if (!allowCaretMove && selStart < length())
            setSelection(length())
    }

    fun setAmount(bigDecimal: BigDecimal, suppressOnChange: Boolean = false) {
        // BigDecimal equality includes scale, and getValueBigDecimal has decimalPlaces scale, so
        // 12.5 does not equal a current 12.50.
        if(bigDecimal == getValueBigDecimal()) return
        with(bigDecimal) {
            suppressChangeNotify = suppressOnChange
            var formatted = decimalFormat.format(bigDecimal)
            if (decimalPlaces > 0) {
                val sb = StringBuilder(formatted)
                val decIdx = formatted.indexOf(decimalSeparator)
                if (decIdx < 0) {
                    sb.append(decimalSeparator)
                }

                // Pads the decimals to decimalPlaces: "12,5" with two places gets one zero, and
                // "12" gets a separator and two zeros.
                val maxLength = decimalPlaces - (if (decIdx < 0) 0 else formatted.length - decIdx - 1)
                for (i in 0 until maxLength) {
                    sb.append("0")
                }
                formatted = sb.toString()
            }
            setText(formatted)
        }
        setSelection(length())
    }

    /**
     * Takes major units, so 12.5 becomes 1250 before delegating.
     */
    fun setAmount(amount: Double) {
        setAmount((amount * scaleFactor).roundToLong())
    }

    /**
     * BigDecimal(String) expects '.' as the decimal point whatever separators are configured; null
     * clears the field.
     */
    fun setAmount(amount: String?, suppressOnChange: Boolean = false) {
        amount?.let {
            try {
                val dec = BigDecimal(it)
                setAmount(dec, suppressOnChange)
            } catch (e: NumberFormatException) {
                // An unparsable amount leaves the current text unchanged
            }
        } ?: setText("")
    }

    fun setDecimalPlaces(decimalPlaces: Int) {
        decimalFormat = DecimalFormat(AmountFormatter.buildPattern(formatPattern, decimalPlaces), symbols)
        scaleFactor = 10.0.pow(decimalPlaces)
        // Uses the old decimalPlaces, so it must run before the field is updated; going from two
        // places to zero moves the point right by two.
        maxAmount = maxAmount.movePointRight(this.decimalPlaces - decimalPlaces)
        this.decimalPlaces = decimalPlaces
    }

    fun setEmptyAllowed(allowEmpty: Boolean) {
        this.emptyAllowed = allowEmpty
        val testPattern = if (allowEmpty) "#,##0".replace('0', '#') else "#,##0"
        formatPattern = testPattern
        nonDecimalFormat = DecimalFormat(formatPattern, symbols)
        decimalFormat = DecimalFormat(AmountFormatter.buildPattern(formatPattern, decimalPlaces), symbols)
        // A zero amount is cleared to an empty field once empty input is allowed.
        if(allowEmpty && getAmountInCents() == 0L) setText(null)
    }

    /**
     * Uses only the first character of each symbol; both formats are rebuilt so they pick up the
     * new separators, the decimal one through setDecimalPlaces.
     */
    fun setFormat(amountFormat: AmountFormat) {
        groupingSeparator = amountFormat.grpSym[0]
        decimalSeparator = amountFormat.decSym[0]
        symbols.groupingSeparator = groupingSeparator
        symbols.decimalSeparator = decimalSeparator
        textWatcher.setCachedFormat(null)
        nonDecimalFormat = DecimalFormat(formatPattern, symbols)
        setDecimalPlaces(amountFormat.dec)
    }

    fun setMaxAmount(maxAmount: Long) {
        // Takes minor units, so 100000 with two places sets a limit of 1000.00, unlike the
        // attribute, which is read as a whole number.
        this.maxAmount = BigDecimal.valueOf(maxAmount, decimalPlaces)
    }

    companion object
}
