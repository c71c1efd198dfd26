package com.microblink.entities.recognizers.blinkbarcode.vin;

/**
 * VinRecognizer template file for documentation purposes.
 */
class VinRecognizerTemplate {

    public VinRecognizerTemplate() {}

    /**
     * VIN result.
     */
    public class Result {

        /**
         * Extracted string from VIN.
         */
        String vin;

        /**
         * Returns the extracted VIN string.
         *
         * @return extracted vin string.
         */
        @Override
        public String toString() {
            // Returns the field itself, which stays null until a VIN string is assigned.
            return vin;
        }
    }
}
