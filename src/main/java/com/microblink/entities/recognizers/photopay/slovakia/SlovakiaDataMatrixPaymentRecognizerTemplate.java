package com.microblink.entities.recognizers.photopay.slovakia;

class SlovakiaDataMatrixPaymentRecognizerTemplate {
    public SlovakiaDataMatrixPaymentRecognizerTemplate() {
    }

    public static class Result {

        /**
         * Returns String representation of result.
         *
         * @return String representation of result.
         */
        @Override
        public String toString() {
            // Same text as SlovakiaDataMatrixPaymentRecognizer.Result.toString returns.
            return "Slovakia Data Matrix Payment Recognizer";
        }

    }

}
