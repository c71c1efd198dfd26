/*
 * Package-private holder whose inner Result carries one text string.
 */
package com.microblink.entities.parsers.photopay.bih.account;

class BosniaAndHerzegovinaAccountParserTemplate {
    public BosniaAndHerzegovinaAccountParserTemplate() {}

    public class Result {
        String text;

        @Override
        public String toString() {
            // Yields null until text is assigned.
            return text;
        }
    }
}
