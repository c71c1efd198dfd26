/*
 * Inner Result holds one text value and prints it as is.
 */
package com.microblink.entities.parsers.photopay.bih.reference;

class BosniaAndHerzegovinaReferenceParserTemplate {
    public BosniaAndHerzegovinaReferenceParserTemplate() {}

    public class Result {
        String text;

        @Override
        public String toString() {
            // Null when text was never assigned.
            return text;
        }
    }
}
