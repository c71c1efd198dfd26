/*
 * Mirrors the shape of the QR recognizer's Result. It builds a list of
 * SlovakiaQrPaymentInformation from a native array of handles and reports the same toString text,
 * but it is package-private and holds no native context field of its own.
 */
package com.microblink.entities.recognizers.photopay.slovakia.qr;

import java.util.ArrayList;
import java.util.List;

class SlovakiaQrCodePaymentRecognizerTemplate {

    public SlovakiaQrCodePaymentRecognizerTemplate() {}

    public static class Result {

        public List<SlovakiaQrPaymentInformation> getPaymentInformationList() {
            long[] nativePaymentInformationList = paymentInformationListNativeGet(0);

            List<SlovakiaQrPaymentInformation> paymentInformationList = new ArrayList<SlovakiaQrPaymentInformation>(nativePaymentInformationList.length);
            for (long nativePaymentInformationContext : nativePaymentInformationList) {
                // Each entry is given this Result object as its second constructor argument.
                paymentInformationList.add(new SlovakiaQrPaymentInformation(nativePaymentInformationContext, this));
            }

            return paymentInformationList;
        }

        private static native long[] paymentInformationListNativeGet(long context);

        @Override
        public String toString() {
            return "Slovakia QrCodePayment Recognizer";
        }
    }
}
