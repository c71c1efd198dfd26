// Stand-in for the wallet SDK's missing internals: checks a remote payment against the wallet's transaction limits.
package com.sybetra.mtp;

interface TransactionContext {
    boolean isWithinLimit(RemotePaymentData paymentData);
}
