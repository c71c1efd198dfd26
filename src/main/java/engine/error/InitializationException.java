/*
 * Engine exception built from an error code whose profile check always fails with a fixed
 * initialization message.
 */
package engine.error;

import com.sylatix.mchipengine.walletinterface.walletexceptions.InvalidProfileException;

public final class InitializationException extends EngineException
{
    public InitializationException(final ErrorCode errorCode) {
        super(errorCode);
    }
    
    @Override
    public final void validateProfile() throws InvalidProfileException {
        // The message is fixed, so neither the error code nor this exception's own message is
        // passed on.
        throw new InvalidProfileException("Error during initialization of Mchip Engine");
    }
}
