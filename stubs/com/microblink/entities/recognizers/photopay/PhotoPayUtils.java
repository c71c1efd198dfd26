// Stand-in for Microblink's payment helpers: an amount in cents as a decimal, and the account to
// pay to when a code names several (the first one).
package com.microblink.entities.recognizers.photopay;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class PhotoPayUtils {
    private PhotoPayUtils() {
    }

    public static BigDecimal parseAmount(int amountInCents) {
        return new BigDecimal(amountInCents).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP);
    }

    public static IbanBicAccount getDefaultAccount(List<IbanBicAccount> accounts) {
        return accounts == null || accounts.isEmpty() ? null : accounts.get(0);
    }
}
