// Stand-in for the card payment engine's missing core: credentials of a remote (DSRP) payment and the wallet's input for it.
package credentials;

import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.CredentialsScope;

public class DsrpTransactionData extends CardCredentials {
    public static final class DsrpInputData {
        private final Byte transactionType;

        public DsrpInputData(Byte transactionType) {
            this.transactionType = transactionType;
        }

        public Byte getTransactionType() {
            return transactionType;
        }
    }

    private final DsrpInputData dsrpInputData;

    public DsrpTransactionData(DsrpInputData dsrpInputData) {
        super(CredentialsScope.DSRP, null);
        this.dsrpInputData = dsrpInputData;
    }

    public DsrpInputData getDsrpInputData() {
        return dsrpInputData;
    }
}
