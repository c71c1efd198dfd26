/*
 * Holds a plain Result whose toString returns the same label as the PDF417 recognizer's Result.
 */
package com.microblink.entities.recognizers.photopay.serbia.pdf417;

class SerbiaPdf417PaymentRecognizerTemplate {

    public SerbiaPdf417PaymentRecognizerTemplate() {}

    public static class Result {
        @Override
        public String toString() {
            return "Serbia pdf417 payment recognizer";
        }
    }
}
