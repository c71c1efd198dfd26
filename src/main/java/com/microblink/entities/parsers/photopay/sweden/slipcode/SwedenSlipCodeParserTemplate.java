package com.microblink.entities.parsers.photopay.sweden.slipcode;

/**
 * A parser used for parsing sweden slip code related information on bank slips. This class does not hold any configuration options.
 */
class SwedenSlipCodeParserTemplate {

    public class Result {
        /**
         * Never assigned in this class, so toString returns null until package code sets it.
         */
        String slipCode;

        public String toString() {
            return slipCode;
        }
    }
}
