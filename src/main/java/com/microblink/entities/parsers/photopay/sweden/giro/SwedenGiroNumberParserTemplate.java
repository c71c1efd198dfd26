package com.microblink.entities.parsers.photopay.sweden.giro;

/**
 * Template for class documentation only
 */
class SwedenGiroNumberParserTemplate {
    public SwedenGiroNumberParserTemplate() {}

    /**
     * Mirrors the real Result's getter. giroNumber is never assigned in this class, so toString
     * returns null.
     */
    public class Result {
        /**
         * Giro number as string.
         */
        String giroNumber;

        /**
         * Gives the giro number.
         *
         * @return the giro number.
         */
        @Override
        public String toString() {
            return giroNumber;
        }
    }
}
