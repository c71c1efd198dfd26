/*
 * Formats a whole-number amount with the grouping separators of the app language's locale and
 * appends the currency code, for example 1234567 in English with "EUR" giving "1,234,567 EUR".
 */
package app.util;

import android.content.Context;

import api.LocaleHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class AmountFormatter {

    public static String formatAmount(Context _context, int _amount, String _currencyCode) {
        String language = LocaleHelper.getInstance().getLanguage(_context);
        Locale locale = new Locale(language);
        DecimalFormat format = new DecimalFormat("#,##0", new DecimalFormatSymbols(locale));

        return String.format("%s %s", format.format(_amount), _currencyCode);
    }
}
