/*
 * Plain Java outline of a result with one reference string, which toString returns unchanged.
 */
package com.microblink.entities.parsers.photopay.germany.reference;

class GermanyReferenceParserTemplate {

    public GermanyReferenceParserTemplate() {}

    public class Result {

        String reference;

        public String toString() {
            return reference;
        }
    }
}
