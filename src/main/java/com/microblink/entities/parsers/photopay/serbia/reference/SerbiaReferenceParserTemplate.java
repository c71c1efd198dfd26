/*
 * Holds a text field that toString returns as is, with no native state or parsing attached.
 */
package com.microblink.entities.parsers.photopay.serbia.reference;

// not part of public API
class SerbiaReferenceParserTemplate {

    public SerbiaReferenceParserTemplate() {}

    public class Result {
        String text;

        @Override
        public String toString() {
            return text;
        }
    }

}
