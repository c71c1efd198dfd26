/*
 * Holds a plain Result whose toString returns the same label as the QR recognizer's Result.
 */
package com.microblink.entities.recognizers.photopay.serbia.qr;

class SerbiaQrCodePaymentRecognizerTemplate {

    public SerbiaQrCodePaymentRecognizerTemplate() {}

    public static class Result {
        @Override
        public String toString() {
            return "Serbia QR code payment recognizer";
        }
    }
}
