package com.microblink.entities.recognizers.photopay;

import android.os.Parcel;

import com.microblink.recognizers.BaseRecognitionResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Base class for results of all recognizers that can extract amount and currency.
 */
public abstract class AmountCurrencyResult extends BaseRecognitionResult {

    public AmountCurrencyResult(long nativeContext, boolean owner, boolean strings) {
        super(nativeContext, owner, strings);
    }

    public AmountCurrencyResult(Parcel in) {
        super(in);
    }

    /**
     * Gets the extracted amount. The amount is in integer format, where
     * last two digits represent cents. For example, 1095 is 10.95 currency
     * units.
     *
     * @return amount in integer format
     */
    public int getAmount() {
        // Falls back to 0 when no amount is stored, so a missing amount cannot be told apart from
        // a zero amount here.
        return getResultHolder().getInt("Amount", 0);
    }

    /**
     * Gets the extracted currency.
     * The exact length and format of the currency string depends on the
     * source of the data.
     *
     * @return currency in string format
     */
    public String getCurrency() {
        return getResultHolder().getString("Currency");
    }

    /**
     * Gets the amount as a decimal number.
     * The returned value is amount divided by 100. This method returned value
     * is {@link BigDecimal} rounded using {@link RoundingMode#HALF_UP} to 2
     * decimal places.
     *
     * @return amount as decimal number
     */
    public BigDecimal getParsedAmount() {
        final int amount = getAmount();
        // Dividing an int by 100 always terminates, so divide without a MathContext cannot throw.
        // 1095 gives 10.95, but 1000 gives 10 at scale 0.
        BigDecimal bd = new BigDecimal(amount)
                .divide(BigDecimal.valueOf(100));
        // Forces two decimals, so 1000 becomes 10.00. HALF_UP never actually rounds because the
        // quotient has at most two decimals.
        return bd.setScale(2, RoundingMode.HALF_UP);
    }

}
