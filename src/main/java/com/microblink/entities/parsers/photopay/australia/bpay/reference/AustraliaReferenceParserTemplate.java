package com.microblink.entities.parsers.photopay.australia.bpay.reference;

/**
 * Java description of the fields held by the native parser result.
 * It should not be used in application source code.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
class AustraliaReferenceParserTemplate {
    public AustraliaReferenceParserTemplate() {}

    public class Result {

        /**
         * Mirrors the value returned by Result.getReference, and toString returns it just as
         * Result.toString does.
         */
        String reference;

        @Override
        public String toString() {
            return reference;
        }

    }
}
