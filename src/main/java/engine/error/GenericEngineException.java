/*
 * Engine exception built only from an error code, with the code's toString as its message.
 */
package engine.error;

public final class GenericEngineException extends EngineException
{
    public GenericEngineException(final ErrorCode errorCode) {
        super(errorCode);
    }
}
