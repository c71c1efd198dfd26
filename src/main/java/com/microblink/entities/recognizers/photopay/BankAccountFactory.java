/*
 * Turns each row of a two-dimensional string array into an IBAN/BIC pair object, reading column 0
 * as IBAN and column 1 as BIC.
 */
package com.microblink.entities.recognizers.photopay;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory for static creation of bank account objects.
 */
public class BankAccountFactory {
    
    public static List<IbanBicAccount> createIbanBicAccounts(String[][] output) {
        List<IbanBicAccount> list = new ArrayList<>();
        // Null input gives an empty list, never null.
        if (output == null) {
            return list;
        }
        for (String[] row : output) {
            // Each row needs at least two entries, or indexing throws.
            list.add(new IbanBicAccount(row[0], row[1]));
        }
        return list;
    }
    
}
