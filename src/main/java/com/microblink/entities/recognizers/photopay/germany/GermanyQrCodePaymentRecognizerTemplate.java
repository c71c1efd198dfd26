package com.microblink.entities.recognizers.photopay.germany;

/**
 * Template for the German payment QR code recognizer.
 */
class GermanyQrCodePaymentRecognizerTemplate {

    public GermanyQrCodePaymentRecognizerTemplate() {}

    /**
     * A class that holds results of {@link GermanyQrCodePaymentRecognizer}.
     */
    public static class Result {

        /**
         * Returns the same fixed label as GermanyQrCodePaymentRecognizer.Result, not any scanned
         * data.
         */
        @Override
        public String toString() {
            return "Germany Qr Code Payment Recognizer";
        }
    }
}
