package com.microblink.entities.recognizers.photopay.czechia.qr;

import com.microblink.entities.recognizers.photopay.BankAccountFactory;
import com.microblink.entities.recognizers.photopay.IbanBicAccount;
import com.microblink.entities.recognizers.photopay.PhotoPayUtils;

import java.util.List;

/**
 * Its account helpers match CzechiaQrCodeRecognizer.Result line for line.
 */
class CzechiaQrCodeRecognizerTemplate {

    public CzechiaQrCodeRecognizerTemplate() {
    }

    public static class Result {

        public long getNativeContext() {
            // Every native call in this class receives this value as its context.
            return 0;
        }

        /**
         * Get the list of available bank accounts encoded in the QR code.
         *
         * @return List of available bank accounts.
         */
        public List<IbanBicAccount> getAvailableAccounts() {
            return BankAccountFactory.createIbanBicAccounts(availableAccountsNativeGet(getNativeContext()));
        }

        /**
         * Get the {@link IbanBicAccount} that should be used for the payment.
         */
        public IbanBicAccount getAccount() {
            // The account is always chosen from the list returned by getAvailableAccounts.
            return PhotoPayUtils.getDefaultAccount(getAvailableAccounts());
        }

        private static native String[][] availableAccountsNativeGet(long thisNativeContext);

        @Override
        public String toString() {
            return "Czech QR code";
        }
    }
}
