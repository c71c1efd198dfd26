/*
 * Engine exception built from an error code that keeps both inherited hooks as no-ops, so it
 * neither declines a transaction nor rejects a profile.
 */
package engine.error;

public final class EngineErrorException extends EngineException
{
    public EngineErrorException(final ErrorCode errorCode) {
        super(errorCode);
    }
    
    public EngineErrorException(final ErrorCode errorCode, final String errorMessage) {
        super(errorCode, errorMessage);
    }
}
