package com.microblink.entities.parsers.photopay.slovenia.reference;

/**
 * Template for class documentation only
 */
class SloveniaReferenceParserTemplate {
    public SloveniaReferenceParserTemplate() {}

    /**
     * Mirrors the getter of the real Result. reference is never assigned here, so toString returns
     * null.
     */
    public class Result {
        /**
         * Reference of the receiver/payer.
         */
        String reference;

        @Override
        public String toString() {
            return reference;
        }
    }
}
