package com.microblink.entities.parsers.photopay.macedonia.reference;

/**
 * Template describing {@link MacedoniaReferenceParser} and its result.
 */
class MacedoniaReferenceParserTemplate {
    /**
     * Describes the parser and its result; no native object is created.
     */
    public MacedoniaReferenceParserTemplate() {}

    /**
     * Template of the result produced by {@link MacedoniaReferenceParser} object.
     */
    public class Result {
        /**
         * Text of the parsed reference.
         */
        String text;

        /**
         * @return text
         */
        @Override
        public String toString() {
            // Gives the raw text, matching the parser Result's toString.
            return text;
        }
    }
}
