package com.microblink.entities.parsers.photopay.australia.bpay.biller;

/**
 * Java description of the fields held by the native parser result.
 * It should not be used in application source code.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
class AustraliaBillerParserTemplate {
    public AustraliaBillerParserTemplate() {}

    public class Result {

        /**
         * Mirrors the value returned by Result.getBillerCode, and toString returns it just as
         * Result.toString does.
         */
        String billerCode;

        @Override
        public String toString() {
            return billerCode;
        }

    }
}
