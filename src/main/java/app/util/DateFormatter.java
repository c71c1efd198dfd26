/*
 * Formats dates as text in the app's chosen language. "en" gets a month-first 12-hour pattern with
 * AM/PM, and every other language gets a day-first 24-hour pattern with a Cyrillic year marker;
 * both end in the zone offset.
 */
package app.util;

import android.content.Context;

import api.LocaleHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DateFormatter {

    /**
     * Formats date according to current locale
     * @param _context context
     * @param _date date to format
     * @return formatted date
     */
    public static String formatDateForCurrentLocale(Context _context, Date _date) {
        String locale = LocaleHelper.getInstance().getLanguage(_context);
        return formatDate(_date, locale);
    }

    public static String formatDate(Date _date, String _locale) {
        // A null date, or one at epoch millisecond zero, counts as unset and gives an empty
        // string.
        if (_date == null || _date.getTime() == 0) {
            return "";
        }

        DateFormat df;
        // _locale must not be null, and only the exact code "en" selects the English pattern.
        if (_locale.equals("en")) {
            df = new SimpleDateFormat("MM/dd/yyyy, hh:mm a Z", new Locale(_locale));
        } else {
            df = new SimpleDateFormat("dd.MM.yyyy г., HH:mm Z", new Locale(_locale));
        }

        return df.format(_date);
    }
}
