/*
 * Engine exception built only from an error code, keeping every inherited default.
 */
package engine.error;

public final class SimpleEngineException extends EngineException
{
    public SimpleEngineException(final ErrorCode errorCode) {
        super(errorCode);
    }
}
