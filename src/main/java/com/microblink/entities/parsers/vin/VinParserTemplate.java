package com.microblink.entities.parsers.vin;

/**
 * VinParser template file for documentation purposes.
 */
class VinParserTemplate {

    public VinParserTemplate() {}

    /**
     * Vin result.
     */
    public class Result {

        /**
         * Recognized VIN string.
         */
        String vin;

        /**
         * Returns the VIN string.
         *
         * @return vin string.
         */
        @Override
        public String toString() {
            // Returns the field itself, which stays null until a VIN is assigned.
            return vin;
        }
    }
}
