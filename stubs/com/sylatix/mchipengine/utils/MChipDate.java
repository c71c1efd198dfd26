// Stand-in for the card payment engine's missing core: a calendar date.
package com.sylatix.mchipengine.utils;

public final class MChipDate {
    private final int year;
    private final int month;
    private final int day;

    public MChipDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
