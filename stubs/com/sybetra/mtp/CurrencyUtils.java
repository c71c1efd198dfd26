// Stand-in for the wallet SDK's missing internals: finds a currency by its ISO 4217 letter or numeric code.
package com.sybetra.mtp;

import java.util.Currency;

final class CurrencyUtils {
    private CurrencyUtils() {
    }

    /** Null for an empty or unknown code. A numeric code may carry leading zeros (EMV writes "0978"). */
    static Currency getCurrency(String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        String trimmed = code.trim();
        if (trimmed.chars().allMatch(Character::isDigit)) {
            int numeric = Integer.parseInt(trimmed);
            for (Currency currency : Currency.getAvailableCurrencies()) {
                if (currency.getNumericCode() == numeric) {
                    return currency;
                }
            }
            return null;
        }
        try {
            return Currency.getInstance(trimmed.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
