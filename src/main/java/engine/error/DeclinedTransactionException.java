/*
 * Has the same four constructors and the same declining behaviour as DeclinedTransactionError, as
 * a separate type that catch clauses can tell apart.
 */
package engine.error;

import com.sylatix.mchipengine.walletinterface.walletcommonenumeration.AbortReason;
import com.sylatix.mchipengine.walletinterface.walletexceptions.TransactionDeclinedException;

public final class DeclinedTransactionException extends EngineException
{
    public DeclinedTransactionException(final AbortReason abortReason) {
        super(abortReason);
    }
    
    public DeclinedTransactionException(final AbortReason abortReason, final String errorMessage) {
        super(abortReason, errorMessage);
    }
    
    public DeclinedTransactionException(final ErrorCode errorCode) {
        super(errorCode);
    }
    
    public DeclinedTransactionException(final ErrorCode errorCode, final String errorMessage) {
        super(errorCode, errorMessage);
    }
    
    @Override
    public final void throwIfDeclined() throws TransactionDeclinedException {
        // Always throws TransactionDeclinedException with this exception's message, while
        // validateProfile stays the inherited no-op.
        throw new TransactionDeclinedException(this.getMessage());
    }
}
