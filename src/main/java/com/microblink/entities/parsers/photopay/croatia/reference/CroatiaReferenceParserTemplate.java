/*
 * Holds a plain Java Result whose toString returns its text field unchanged, which is null while
 * text is unset.
 */
package com.microblink.entities.parsers.photopay.croatia.reference;

class CroatiaReferenceParserTemplate {
    public CroatiaReferenceParserTemplate() {}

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
