/*
 * Validates user-entered identifiers and text fields with regex and length checks. The BGR country
 * gets stricter rules: its personal ID is ten digits whose first six must parse as a birth date
 * through parseBirthDate and whose last digit is a weighted mod-11 checksum. Most plain text
 * checks accept 3 to 100 characters. Most methods throw NullPointerException on null input, but
 * parseBirthDate, isValidRequiredText80 and isValidRequiredTextField handle it.
 */
package app.util;

import app.country.CountryChoice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Contains methods for user input (document number, serial etc) validation, depending on chosen country and regions
 */
public abstract class InputValidator {

    /**
     * Parses the birth date encoded in the first six digits of an EGN
     */
    public static Date parseBirthDate(String egn) {
        int year;
        int month;
        int day;
        String yearForParse;
        if (egn == null || egn.length() != 6) {
            return null;
        }
        // Non-digit text throws NumberFormatException here, before any date parsing.
        year = Integer.parseInt(egn.substring(0, 2));
        month = Integer.parseInt(egn.substring(2, 4));
        day = Integer.parseInt(egn.substring(4, 6));
        // The month field also encodes the century: month 52 with year field 04 means month 12 of
        // year 2004, and month 32 means month 12 in the 1800s.
        if (month > 40) {
            yearForParse = String.format("%04d%02d%02d", 2000 + year, month - 40, day);
        } else if (month > 20) {
            yearForParse = String.format("%04d%02d%02d", 1800 + year, month - 20, day);
        } else {
            yearForParse = String.format("%04d%02d%02d", 1900 + year, month, day);
        }
        // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over into
        // a later date instead of producing null.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date;
        try {
            date = dateFormat.parse(yearForParse);
            return date;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Checks if the person born on the given date is at least 18 years old
     */
    public static boolean isAdult(Date birthDate) {
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        // The same Calendar is reused for the birth date once today's fields are read. A birthday
        // later in the year than today reduces the difference by one, so a birth year 18 years
        // back with its day still ahead gives 17 and returns false.
        today.setTime(birthDate);
        int birthYear = today.get(Calendar.YEAR);
        int birthDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int diff = todayYear - birthYear;
        if (todayDayOfYear < birthDayOfYear) {
            diff--;
        }
        return diff >= 18;
    }

    public static boolean isValidDocumentNumber(CountryChoice.Country _country, String _number) {

        if (_country == CountryChoice.Country.BGR) {
            // BGR numbers allow 1 to 20 letters or digits, and other countries 1 to 9.
            return _number.matches("[a-zA-Z0-9]{1,20}");
        }

        return _number.matches("[a-zA-Z0-9]{1,9}");
    }

    public static boolean isCommonPassword(String _password) {
        ArrayList<String> commonPasswordList = new ArrayList<String>(Arrays.asList("111111", "222222", "333333", "444444", "555555", "666666",
                "777777", "888888", "999999", "000000", "123456", "654321", "456789", "987654", "123123", "321321", "456456", "654654",
                "789789","987987"));

        // Only an exact match against these repeated or sequential six-digit codes counts as
        // common.
        return commonPasswordList.contains(_password);
    }

    public static boolean isValidPersonalId(CountryChoice.Country _country, String _doc) {

        if (_country == CountryChoice.Country.BGR) {

            if (_doc == null || _doc.length() != 10 || _doc.equals("1111111111") || !_doc.matches("[0-9]+")) {
                return false;
            }

            // Example: the first nine digits 750101001 weigh to 14+20+0+5+0+9+0+0+6 = 54, and 54
            // mod 11 = 10 becomes 0, so the tenth digit must be 0.
            int[] etalons = new int[]{2, 4, 8, 5, 10, 9, 7, 3, 6};
            Date birthDate = parseBirthDate(_doc.substring(0, 6));
            if (birthDate == null) {
                return false;
            }

            int total = 0;
            int check = Integer.parseInt(_doc.substring(9, 10));

            for (int index = 0; index < 9; index++) {
                total += Integer.parseInt(_doc.substring(index, index + 1)) * etalons[index];
            }

            int res = total % 11;

            if (res == 10) {
                res = 0;
            }

            if (check != res) {
                return false;
            }

            return true;
        }

        // Other countries accept 1 to 14 letters, digits or hyphens, with no checksum.
        return _doc.matches("[a-zA-Z0-9-]{1,14}");
    }

    public static boolean isSixDigitCode(String _code) {
        return _code.matches("[0-9]{6}");
    }

    public static boolean isValidText(String _text) {

        // Accepts 3 to 100 characters; the same bound is repeated in the other plain text checks
        // below, while isValidShortCode allows only 3 to 10.
        return !(_text.length() <= 2 || _text.length() > 100);
    }

    public static boolean isValidTextField(String text) {

        return !(text.length() <= 2 || text.length() > 100);
    }

    public static boolean isValidCyrillicText(String text) {

        // An empty string is accepted; otherwise 2 to 255 characters from the allowed class are
        // required.
        if (text.isEmpty())
            return true;

        return text.matches("[А-Яа-я0-9 -.,']{2,255}");
    }

    public static boolean isValidAddressText(String _text) {

        return !(_text.length() <= 2 || _text.length() > 100);
    }

    public static boolean isValidNameText(String _text) {

        return !(_text.length() <= 2 || _text.length() > 100);
    }

    public static boolean isValidOwnerText(String _text) {

        return !(_text.length() <= 2 || _text.length() > 100);
    }

    public static boolean isValidShortCode(String _text) {

        return !(_text.length() <= 2 || _text.length() > 10);
    }

    public static boolean isValidNoteText(String _text) {

        return !(_text.length() <= 2 || _text.length() > 100);
    }

    public static boolean isValidEmail(String _email) {

        // Input is lowercased first, so uppercase addresses pass the lowercase-only pattern.
        return _email.toLowerCase().matches("[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?");
    }

    public static boolean isValidFirstName(String _text) {

        return _text.matches("[A-Za-z '-]{1,80}");
    }

    public static boolean isValidRequiredText80(String _text) {

        // Unlike the regex checks, this one is null-safe and accepts 1 to 80 characters of any
        // kind.
        if (_text != null && !_text.isEmpty() && _text.length() <= 80) {
            return true;
        }

        return false;
    }

    public static boolean isValidLastName(String _text) {

        return _text.matches("[A-Za-z '-]{1,80}");
    }

    public static boolean isValidRequiredTextField(String _text) {

        if (_text != null && !_text.isEmpty() && _text.length() <= 80) {
            return true;
        }

        return false;
    }

    public static boolean isValidNumericCode(String _text) {

        // A leading zero is rejected, which also rejects "0" itself; otherwise 1 to 20 digits are
        // accepted.
        if (_text.startsWith("0")) {
            return false;
        }

        return _text.matches("[0-9]{1,20}");
    }

    public static boolean isValidTwelveDigits(String _text) {

        return _text.matches("[0-9]{12}") ? true : false;
    }

}
