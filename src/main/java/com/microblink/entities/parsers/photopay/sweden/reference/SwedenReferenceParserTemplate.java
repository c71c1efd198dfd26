package com.microblink.entities.parsers.photopay.sweden.reference;

/**
 * A parser used for parsing sweden reference related information on bank slips. This class does not hold any configuration options.
 */
class SwedenReferenceParserTemplate {

    public class Result {
        /**
         * Never assigned in this class, so toString returns null until package code sets it.
         */
        String reference;

        public String toString()
        {
            return reference;
        }
    }
}
