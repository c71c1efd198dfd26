// Stand-in for the wallet SDK's missing internals: when a card's verification model asks for cardholder verification.
package com.sybetra.mtp;

final class CvmRules {
    private CvmRules() {
    }

    /** Always for CDCVM_ALWAYS; for FLEXIBLE_CDCVM unless the transaction is low value; never for card-like cards. */
    static boolean isCdCvmRequired(CardCvmModel model, TransactionInfo info) {
        switch (model) {
            case CDCVM_ALWAYS:
                return true;
            case FLEXIBLE_CDCVM:
                return info == null || info.getTransactionRange() != MeaTransactionRange.LOW_VALUE;
            default:
                return false;
        }
    }

    /** A high-value transaction needs a verification of its own; others can use the verification session. */
    static boolean isTransactionScoped(TransactionInfo info) {
        return info != null && info.getTransactionRange() == MeaTransactionRange.HIGH_VALUE;
    }

    /** The card's model asked for verification of this transaction. */
    static boolean isApplicable(CardCvmModel model, TransactionInfo info) {
        return model != null && isCdCvmRequired(model, info);
    }

    /** Only a transaction-scoped verification is used up by a transaction. */
    static boolean shouldRecord(TransactionInfo info) {
        return isTransactionScoped(info);
    }
}
