// Stand-in for the card payment engine's missing core: TransactionDeclinedException.
package com.sylatix.mchipengine.walletinterface.walletexceptions;

public class TransactionDeclinedException extends Exception {
    public TransactionDeclinedException(String message) {
        super(message);
    }
}
