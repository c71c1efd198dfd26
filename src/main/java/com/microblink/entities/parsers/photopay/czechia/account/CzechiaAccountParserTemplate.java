/*
 * Holds a plain Java Result whose toString gives back its text field as is, which is null while
 * text is unset.
 */
package com.microblink.entities.parsers.photopay.czechia.account;

class CzechiaAccountParserTemplate {
    public CzechiaAccountParserTemplate() {}

    /**
     * Scanning result of this parser.
     */
    public class Result {
        String text;

        @Override
        public String toString() {
            return text;
        }
    }
}
