package com.microblink.entities.recognizers.photopay.slovakia;

class SlovakiaCode128PaymentRecognizerTemplate {
    public SlovakiaCode128PaymentRecognizerTemplate() {
    }

    public static class Result {

        /**
         * Returns String representation of result.
         *
         * @return String representation of result.
         */
        @Override
        public String toString() {
            // Same text as SlovakiaCode128PaymentRecognizer.Result.toString returns.
            return "Slovakia Code128Payment Recognizer";
        }

    }
}
