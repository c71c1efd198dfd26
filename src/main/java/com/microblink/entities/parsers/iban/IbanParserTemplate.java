package com.microblink.entities.parsers.iban;

/**
 * Parser which parses IBAN string from a given text
 */
/*package*/ class IbanParserTemplate {
    public IbanParserTemplate() {}

    /**
     * class which contains information about IBAN string parsing results
     */
    public class Result {
        /**
         * parsed IBAN string
         */
        String text;

        /**
         * @see Object#toString()
         */
        @Override
        public String toString() {
            // Returns the stored IBAN as is; null while text has not been set.
            return text;
        }
    }
}
