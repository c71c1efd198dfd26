package com.microblink.entities.parsers.licenseplates;

/**
 * Parser which parses license plate strings from a given text
 */
/*package*/ class LicensePlatesParserTemplate {
    public LicensePlatesParserTemplate() {}

    /**
     * class which contains information about license plate strings parsing results
     */
    public class Result {
        /**
         * parsed license plate string
         */
        String text;

        /**
         * @see Object#toString()
         */
        @Override
        public String toString() {
            // Returns the stored plate string unchanged, which is null until text is assigned.
            return text;
        }
    }
}
