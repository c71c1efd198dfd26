/*
 * Engine exception for a rejected profile, built from an error code with an optional message.
 */
package engine.error;

import com.sylatix.mchipengine.walletinterface.walletexceptions.InvalidProfileException;

public final class InvalidProfileError extends EngineException
{
    public InvalidProfileError(final ErrorCode errorCode) {
        super(errorCode);
    }
    
    public InvalidProfileError(final ErrorCode errorCode, final String errorMessage) {
        super(errorCode, errorMessage);
    }
    
    @Override
    public final void validateProfile() throws InvalidProfileException {
        // Passes on this exception's message, which is the supplied text or, when none was given,
        // the code's toString.
        throw new InvalidProfileException(this.getMessage());
    }
}
