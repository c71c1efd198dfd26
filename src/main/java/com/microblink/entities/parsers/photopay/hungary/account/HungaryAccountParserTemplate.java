/*
 * Plain Java outline of a result with one account number string, which toString returns directly.
 */
package com.microblink.entities.parsers.photopay.hungary.account;

class HungaryAccountParserTemplate {

    public HungaryAccountParserTemplate() {}

    public class Result {

        String accountNumber;

        public String toString() {
            return accountNumber;
        }
    }
}
