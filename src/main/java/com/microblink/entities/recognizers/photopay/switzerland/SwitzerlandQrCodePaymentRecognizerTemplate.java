/*
 * Declares a package-private class whose nested Result only supplies a fixed toString label.
 */
package com.microblink.entities.recognizers.photopay.switzerland;

class SwitzerlandQrCodePaymentRecognizerTemplate {

    public SwitzerlandQrCodePaymentRecognizerTemplate() {}

    /**
     * Result class for SwitzerlandQrCodePaymentRecognizer
     */
    public static class Result {

        @Override
        public String toString() {
            // Matches the text that the recognizer's own Result returns.
            return "Switzerland Qr Code Payment Recognizer";
        }
    }

}
