/*
 * Holds one IBAN and BIC pair as final public strings that are set once in the constructor.
 */
package com.microblink.entities.recognizers.photopay;

import com.microblink.secured.StringBuilderFactory;

/**
 * Class for managing IBAN/BIC pair.
 */
public class IbanBicAccount {
    
    public final String IBAN;
    public final String BIC;
    
    public IbanBicAccount(String IBAN, String BIC) {
        this.IBAN = IBAN;
        this.BIC = BIC;
    }

    /**
     * Builds text of the form "IBAN <IBAN> BIC <BIC>", appending in that order.
     */
    @Override
    public String toString() {
        return StringBuilderFactory.create("IBAN ")
                .append(IBAN)
                .append(" BIC ")
                .append(BIC)
                .toString();
    }

}
