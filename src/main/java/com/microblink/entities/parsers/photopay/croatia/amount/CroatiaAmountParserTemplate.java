/*
 * Wraps one text string in an inner, non-static Result whose toString returns it unchanged.
 */
package com.microblink.entities.parsers.photopay.croatia.amount;

class CroatiaAmountParserTemplate {
    public CroatiaAmountParserTemplate() {}

    public class Result {
        String text;

        @Override
        public String toString() {
            return text;
        }
    }
}
