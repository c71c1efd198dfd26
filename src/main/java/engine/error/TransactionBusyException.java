/*
 * Engine exception that always carries a fixed busy message, whatever error code it is given.
 */
package engine.error;

import com.sylatix.mchipengine.walletinterface.walletexceptions.TransactionDeclinedException;

public final class TransactionBusyException extends EngineException
{
    public TransactionBusyException(final ErrorCode errorCode) {
        super(errorCode, "MChipEngine is currently processing another transaction. Please try after some time");
    }
    
    @Override
    public final void throwIfDeclined() throws TransactionDeclinedException {
        // Always declines, passing the fixed busy message to TransactionDeclinedException.
        throw new TransactionDeclinedException(this.getMessage());
    }
}
