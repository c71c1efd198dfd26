package com.microblink.entities.parsers.photopay.montenegro.account;

/**
 * Template describing {@link MontenegroAccountParser} and its result.
 */
class MontenegroAccountParserTemplate {
    /**
     * Describes the parser and its result; no native object is created.
     */
    public MontenegroAccountParserTemplate() {}

    /**
     * Template of the result produced by {@link MontenegroAccountParser} object.
     */
    public class Result {
        /**
         * Text of the parsed account.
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
