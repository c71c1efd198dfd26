package app.payment

import app.validation.AccountInfo
import java.math.BigInteger
import java.util.Locale
import java.util.regex.Pattern

/**
 * Validates IBANs with the modulus-97 check and the BG account patterns.
 */
class IbanValidator : AccountInfo {

    companion object {
        val MOD: BigInteger = BigInteger("97")
        val singleBankPattern: Pattern = Pattern.compile("^BG\\d{2}UNCR\\d{6}[0-9A-Z]{8}$")
        val generalPattern: Pattern = Pattern.compile("^BG\\d{2}[A-Z]{4}\\d{6}[0-9A-Z]{8}$")
    }

    /**
     * Returns true when the value passes the modulus-97 check
     * AND matches one of the account patterns.
     */
    override fun isValid(iban: String): Boolean {
        val cleanIban = iban.uppercase(Locale.getDefault()).trim { it <= ' ' }
        val ibanLength = cleanIban.length

        // IBANs run from 15 to 34 characters, so anything outside fails before the costlier
        // checks.
        if (ibanLength < 15 || ibanLength > 34) {
            return false
        }

        // IBAN move first 4 chars to the end
        val newIban = cleanIban.substring(4) + cleanIban.substring(0, 4)

        // Convert characters
        val ibanBuilder = StringBuilder()
        // Digits stay as they are and letters A–Z become 10–35, so "BG" turns into "1116". Any
        // other character rejects the value.
        for (ch in newIban.toCharArray()) {
            val number = Character.getNumericValue(ch)
            if (number > -1)
                ibanBuilder.append(number)
            else
                return false
        }

        // Check remainder
        val remainder = BigInteger(ibanBuilder.toString()).mod(MOD).toInt()
        // Remainder 1 mod 97 is the IBAN checksum rule. The value must then also match one of the
        // BG patterns.
        return if (remainder == 1) {
            return (matchesSingleBankPattern(cleanIban) or (matchesGeneralPattern(cleanIban)))
        } else {
            false
        }
    }

    fun matchesGeneralPattern(iban: String): Boolean {
        return generalPattern.matcher(iban).matches()
    }

    fun matchesSingleBankPattern(iban: String): Boolean {
        return singleBankPattern.matcher(iban).matches()
    }
}
