/*
 * A package-private placeholder; its nested Result only supplies the same display string as the
 * recognizer's Result.
 */
package com.microblink.entities.recognizers.photopay.unitedkingdom;

class UnitedKingdomQrCodePaymentRecognizerTemplate {

    public UnitedKingdomQrCodePaymentRecognizerTemplate() {
    }

    public static class Result {
        @Override
        public String toString() {
            return "United Kingdom Qr Code Payment Recognizer";
        }
    }
}
