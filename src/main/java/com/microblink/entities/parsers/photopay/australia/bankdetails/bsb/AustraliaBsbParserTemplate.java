/*
 * Declares a class with an empty constructor and an inner Result whose toString returns its text
 * field, which is null by default.
 */
package com.microblink.entities.parsers.photopay.australia.bankdetails.bsb;

@SuppressWarnings({"ALL", "UnusedDeclaration"})
class AustraliaBsbParserTemplate {

    public AustraliaBsbParserTemplate() {
    }

    public class Result {
        String text;
        @Override
        public String toString() {
            return text;
        }
    }
}
