/*
 * Declares a nested Result whose toString returns the SEPA recognizer result's label.
 */
package com.microblink.entities.recognizers.photopay.sepa;

class SepaQrCodePaymentRecognizerTemplate {
    public SepaQrCodePaymentRecognizerTemplate() {}

    public static class Result {

        @Override
        public String toString() {
            return "Sepa Qr Code Payment Recognizer";
        }
    }
}
