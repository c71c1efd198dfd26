/*
 * Minimal package-private class whose nested Result returns only a fixed passport recognizer label
 * from toString.
 */
package com.microblink.entities.recognizers.blinkid.passport;

class PassportRecognizerTemplate {

    public static class Result {
        @Override
        public String toString() {
            return "Passport Recognizer";
        }
    }
    public PassportRecognizerTemplate() { }
}
