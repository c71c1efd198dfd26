/*
 * Holds one text field that toString returns unchanged, with no native state or parsing behind it.
 */
package com.microblink.entities.parsers.photopay.montenegro.reference;

// not part of public API
class MontenegroReferenceParserTemplate {

    public MontenegroReferenceParserTemplate() {}

    public class Result {
        String text;

        @Override
        public String toString() {
            return text;
        }
    }

}
