// Stand-in for the month picker dialog library (com.whiteelephant.monthpicker, not served): the
// members InputDateEditText calls, under the names it calls them by. A plain dialog with a month
// and a year wheel.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class a_2 {

    /** Told the chosen month (0-11) and year when the dialog is confirmed. */
    public interface f_2 {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    /** Builds the dialog: the listener, the year and month shown first, the year range. */
    public static class d_2 {
        private final Context context;
        private final f_2 listener;
        private final int year;
        private final int month;
        private int minYear;
        private int maxYear;
        private boolean monthOnly;

        public d_2(Context context, f_2 listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
            int now = Calendar.getInstance().get(Calendar.YEAR);
            this.minYear = Math.min(year, now - 100);
            this.maxYear = Math.max(year, now + 100);
        }

        /** Shows the month wheel only; the year stays the one given. */
        public d_2 c() {
            monthOnly = true;
            return this;
        }

        /** Sets the year range; null when the range is empty or leaves out the shown year. */
        public d_2 b(int minYear, int maxYear) {
            if (minYear > maxYear || year < minYear || year > maxYear) {
                return null;
            }
            this.minYear = minYear;
            this.maxYear = maxYear;
            return this;
        }

        /** Builds the dialog. */
        public AlertDialog a() {
            NumberPicker months = new NumberPicker(context);
            months.setMinValue(0);
            months.setMaxValue(11);
            // getShortMonths has a 13th (empty) entry for lunar calendars
            months.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
            months.setValue(month);
            NumberPicker years = new NumberPicker(context);
            years.setMinValue(minYear);
            years.setMaxValue(maxYear);
            years.setValue(Math.max(minYear, Math.min(maxYear, year)));
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.addView(months);
            if (!monthOnly) {
                content.addView(years);
            }
            return new AlertDialog.Builder(context)
                    .setView(content)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            listener.onDateSet(months.getValue(), monthOnly ? year : years.getValue()))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
