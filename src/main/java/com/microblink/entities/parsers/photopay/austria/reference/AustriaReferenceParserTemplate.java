package com.microblink.entities.parsers.photopay.austria.reference;

/**
 * Java description of the fields held by the native parser result.
 * It should not be used in application source code.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
class AustriaReferenceParserTemplate {
    public AustriaReferenceParserTemplate() {}

    public class Result {

        /**
         * Mirrors Result.getReference, and toString returns it as Result.toString does.
         */
        String reference;

        @Override
        public String toString() {
            return reference;
        }

    }
}
