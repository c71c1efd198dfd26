/*
 * Attribute ids for the amount input view. REVERSE_INPUT_AMOUNT_EDIT_TEXT is the styleable array
 * passed to obtainStyledAttributes, and the other R.styleable constants are indexes into the
 * TypedArray that call returns.
 */
package app.flags;

import hr.telleza.android.jimba.mUCI.bg.R;

public final class AttrIds {

    public static final int firstId = 2130772036;

    public static final int secondId = 2130772037;

    public static final int[] REVERSE_INPUT_AMOUNT_EDIT_TEXT = R.styleable.ReverseInputAmountEditText;

    public static final int DECIMAL_SEPARATOR = R.styleable.ReverseInputAmountEditText_decimalSeparator;

    public static final int GROUPING_SEPARATOR = R.styleable.ReverseInputAmountEditText_groupingSeparator;

    public static final int DECIMAL_PLACES = R.styleable.ReverseInputAmountEditText_decimalPlaces;

    public static final int MAX_AMOUNT = R.styleable.ReverseInputAmountEditText_maxAmount;

    public static final int ALLOW_CARET_MOVE = R.styleable.ReverseInputAmountEditText_allowCaretMove;

    public static final int EMPTY_ALLOWED = R.styleable.ReverseInputAmountEditText_emptyAllowed;

    public static final int ALLOW_NEGATIVE = R.styleable.ReverseInputAmountEditText_allowNegative;

    /**
     * Private so the holder is never instantiated.
     */
    private AttrIds() {
    }
}
