/*
 * Package-private class with an empty constructor and a nested Result whose toString returns the
 * fixed label that the recognizer's Result also uses.
 */
package com.microblink.entities.recognizers.photopay.kosovo;

class KosovoCode128PaymentRecognizerTemplate {
    public KosovoCode128PaymentRecognizerTemplate() {
    }

    public static class Result {

        @Override
        public String toString() {
            return "Kosovo Code128payment Recognizer";
        }
    }
}
