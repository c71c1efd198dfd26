// Stand-in for the wallet SDK's missing internals: what cardholder verification runs with: the app context and the
// cipher a fingerprint prompt unlocked.
package com.sybetra.mtp;

import android.content.Context;

import javax.crypto.Cipher;

class Authorizer {
    private final Context context;
    private Cipher cipher;

    Authorizer(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    Cipher getCipher() {
        return cipher;
    }

    void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    /** A transaction-scoped verification counts only if it was made in the last minute and no transaction has used it. */
    boolean isAuthenticationRequired(TransactionInfo transactionInfo) {
        return !(CvmSessionState.isAuthenticated() && AuthenticationState.isAuthRecent()
                && AuthenticationState.hasNoTransactionsSinceAuth());
    }

    private CvmHandlerBase outcomeReporter;

    /** The verification method told of payment outcomes, or null. */
    CvmHandlerBase getOutcomeReporter() {
        return outcomeReporter;
    }

    void setOutcomeReporter(CvmHandlerBase outcomeReporter) {
        this.outcomeReporter = outcomeReporter;
    }

    /** Counts a transaction made on the current verification (see AuthenticationState.hasNoTransactionsSinceAuth). */
    void recordTransaction(String cardId, TransactionInfo transactionInfo) {
        int count = PreferenceStore.getInstance().getInt("TRANSACTIONS_SINCE_AUTH");
        PreferenceStore.getInstance().putInt("TRANSACTIONS_SINCE_AUTH", Math.max(count, 0) + 1);
    }
}
