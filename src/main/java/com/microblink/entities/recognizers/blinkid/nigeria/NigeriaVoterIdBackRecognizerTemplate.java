/*
 * Plain stand-alone class whose nested Result only overrides toString with a fixed recognizer
 * label.
 */
package com.microblink.entities.recognizers.blinkid.nigeria;

class NigeriaVoterIdBackRecognizerTemplate {

    public static class Result {
        @Override
        public String toString() {
            return "Nigeria Voter Id Back Recognizer";
        }
    }
    public NigeriaVoterIdBackRecognizerTemplate() { }
}
