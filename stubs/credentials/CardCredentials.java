// Stand-in for the card payment engine's missing core: the credentials a transaction is made with, and its data.
package credentials;

import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.CredentialsScope;

public class CardCredentials {
    private final CredentialsScope credentialsScope;
    private final TransactionData transactionData;

    public CardCredentials(CredentialsScope credentialsScope, TransactionData transactionData) {
        this.credentialsScope = credentialsScope;
        this.transactionData = transactionData;
    }

    public CredentialsScope getCredentialsScope() {
        return credentialsScope;
    }

    public TransactionData getTransactionData() {
        return transactionData;
    }
}
