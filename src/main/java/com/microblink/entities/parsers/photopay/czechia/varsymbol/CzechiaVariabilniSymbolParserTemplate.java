/*
 * Holds a plain Java Result whose toString returns its text field as it stands, which is null
 * until text is assigned.
 */
package com.microblink.entities.parsers.photopay.czechia.varsymbol;

class CzechiaVariabilniSymbolParserTemplate {
    public CzechiaVariabilniSymbolParserTemplate() {}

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
