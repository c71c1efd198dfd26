package com.microblink.entities.parsers.email;

/**
 * Parser which parses email address string in a given text
 */
/*package*/ class EMailParserTemplate {
    public EMailParserTemplate() {}

    /**
     * class which contains information about parsed email address string
     */
    public class Result {
        /**
         * parsed email address string
         */
        String text;

        /**
         * @see Object#toString()
         */
        @Override
        public String toString() {
            // Returns the stored address as is, so it is null until text is set.
            return text;
        }

    }
}
