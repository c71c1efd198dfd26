/*
 * Holds a nested Result whose text matches the Austria recognizer result's toString value.
 */
package com.microblink.entities.recognizers.photopay.austria;

class AustriaQrCodePaymentRecognizerTemplate {

    public AustriaQrCodePaymentRecognizerTemplate() {}

    public static class Result {
        @Override
        public String toString() {
            return "Austria Qr Code Payment Recognizer";
        }
    }

}
