/*
 * Package-private class holding only an inner Result with a fixed text label.
 */
package com.microblink.entities.recognizers.photopay.croatia;

class CroatiaQrCodePaymentRecognizerTemplate {

    public CroatiaQrCodePaymentRecognizerTemplate() {
    }

    /**
     * Non-static, so creating a Result needs an enclosing template instance.
     */
    public class Result {
        @Override
        public String toString() {
            return "Croatia QrCodePayment Recognizer";
        }
    }


}
