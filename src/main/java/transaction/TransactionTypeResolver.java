/*
 * Maps card credentials to a RichTransactionType. Contactless data with a zero amount and a
 * special merchant category gives TRANSIT. Otherwise, an ISO transaction type byte from
 * contactless or DSRP data is mapped to a few fixed types, and a zero or absent byte means
 * PURCHASE.
 */
package transaction;

import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.CredentialsScope;
import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.RichTransactionType;

import engine.error.EngineException;

import emv.dataelement.MerchantCategoryCode;

import credentials.DsrpTransactionData;
import credentials.CardCredentials;

public final class TransactionTypeResolver {
    public CardCredentials transaction;

    public TransactionTypeResolver(CardCredentials transaction) {
        this.transaction = transaction;
    }

    /**
     * Resolves the rich transaction type from the credentials scope and the ISO transaction type.
     *
     * @return RichTransactionType
     * @throws EngineException if reading the transaction data fails
     */
    public final RichTransactionType resolveTransactionType() throws EngineException {

        // Stays 0 for any scope other than contactless or DSRP, and for DSRP without a type; the
        // final branch turns 0 into PURCHASE.
        byte isoTransactionType = 0;

        if (transaction.getCredentialsScope() == CredentialsScope.CONTACTLESS) {
            isoTransactionType = transaction.getTransactionData().getTransactionType().getValue();

            // If reading the category or the amount throws EngineException, the TRANSIT check is
            // skipped and the type byte read above is used instead.
            try {
                MerchantCategoryCode merchantCategoryCode = transaction.getTransactionData().getMerchantCategoryCode();
                if (transaction.getTransactionData().getAmount().getValue().equals(0x00L) && merchantCategoryCode.isSpecialCategory()) {
                    return RichTransactionType.TRANSIT;
                }
            }catch (EngineException ignored){
            }

        } else if (transaction.getCredentialsScope() == CredentialsScope.DSRP && ((DsrpTransactionData) transaction).getDsrpInputData().getTransactionType() != null) {
            isoTransactionType = ((DsrpTransactionData) transaction).getDsrpInputData().getTransactionType().byteValue();
        }

        // For example, 0x20 gives REFUND, 0x01 gives CASH, and any other nonzero byte such as 0x05
        // gives UNKNOWN.
        if (isoTransactionType != 0) {
            switch (isoTransactionType) {
                case 0x01:
                    return RichTransactionType.CASH;
                case 0x09:
                    return RichTransactionType.PURCHASE_WITH_CASHBACK;
                case 0x20:
                    return RichTransactionType.REFUND;
                default:
                    return RichTransactionType.UNKNOWN;
            }
        } else {
            return RichTransactionType.PURCHASE;
        }

    }
}
