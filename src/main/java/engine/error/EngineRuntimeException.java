/*
 * Unchecked exception that holds only a message, with no error code or abort reason.
 */
package engine.error;

public final class EngineRuntimeException extends RuntimeException
{
    public EngineRuntimeException(final String message) {
        super(message);
    }
}
