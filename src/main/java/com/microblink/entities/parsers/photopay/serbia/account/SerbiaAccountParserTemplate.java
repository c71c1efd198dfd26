/*
 * Holds a text field whose toString returns it directly; no native state or parsing is involved.
 */
package com.microblink.entities.parsers.photopay.serbia.account;

// not part of public API
class SerbiaAccountParserTemplate {

    public SerbiaAccountParserTemplate() {}

    public class Result {
        String text;

        @Override
        public String toString() {
            return text;
        }
    }

}
