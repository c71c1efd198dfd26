package com.microblink.entities.parsers.photopay.macedonia.account;

/**
 * Template describing {@link MacedoniaAccountParser} and its result.
 */
class MacedoniaAccountParserTemplate {
    /**
     * Describes the parser and its result; no native object is created.
     */
    public MacedoniaAccountParserTemplate() {}

    /**
     * Template of the result produced by {@link MacedoniaAccountParser} object.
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
