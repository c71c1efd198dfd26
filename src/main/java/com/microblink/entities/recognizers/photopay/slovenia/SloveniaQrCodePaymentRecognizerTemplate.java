/*
 * Package-private class with an empty constructor whose nested Result only overrides toString,
 * returning the same fixed label as the QR recognizer's result.
 */
package com.microblink.entities.recognizers.photopay.slovenia;

class SloveniaQrCodePaymentRecognizerTemplate {

    public SloveniaQrCodePaymentRecognizerTemplate() {}

    public static class Result {

        @Override
        public String toString() {
            return "Slovenia Qr Code Payment Recognizer";
        }
    }
}
