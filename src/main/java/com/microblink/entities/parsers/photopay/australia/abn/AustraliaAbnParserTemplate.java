/*
 * Declares a class with an empty constructor whose inner Result returns its text field from
 * toString, which is null until set.
 */
package com.microblink.entities.parsers.photopay.australia.abn;

@SuppressWarnings({"ALL", "UnusedDeclaration"})
class AustraliaAbnParserTemplate {

    public AustraliaAbnParserTemplate() {
    }

    public class Result {
        String text;
        @Override
        public String toString() {
            return text;
        }
    }
}
