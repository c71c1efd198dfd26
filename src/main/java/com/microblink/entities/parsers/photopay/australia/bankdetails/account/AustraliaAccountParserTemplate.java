/*
 * Declares a class with an empty constructor and an inner Result whose toString returns the text
 * field as stored, which is null if it was never assigned.
 */
package com.microblink.entities.parsers.photopay.australia.bankdetails.account;

@SuppressWarnings({"ALL", "UnusedDeclaration"})
class AustraliaAccountParserTemplate {

    public AustraliaAccountParserTemplate() {
    }

    public class Result {
        String text;

        @Override
        public String toString() {
            return text;
        }
    }
}
