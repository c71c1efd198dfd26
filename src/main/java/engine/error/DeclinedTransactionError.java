/*
 * Engine exception for a declined transaction, built from either an abort reason or an error code,
 * with or without a custom message.
 */
package engine.error;

import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.AbortReason;
import com.sylatix.mchipengine.walletinterface.walletexceptions.TransactionDeclinedException;

public final class DeclinedTransactionError extends EngineException
{
    public DeclinedTransactionError(final AbortReason abortReason) {
        super(abortReason);
    }
    
    public DeclinedTransactionError(final AbortReason abortReason, final String errorMessage) {
        super(abortReason, errorMessage);
    }
    
    public DeclinedTransactionError(final ErrorCode errorCode) {
        super(errorCode);
    }
    
    public DeclinedTransactionError(final ErrorCode errorCode, final String errorMessage) {
        super(errorCode, errorMessage);
    }
    
    @Override
    public final void throwIfDeclined() throws TransactionDeclinedException {
        // Always throws TransactionDeclinedException with this exception's message, which falls
        // back to the code's or the reason's toString when no message was given.
        throw new TransactionDeclinedException(this.getMessage());
    }
}
