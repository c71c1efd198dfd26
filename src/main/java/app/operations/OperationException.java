/*
 * Checked exception that only wraps an underlying cause of an operation failure.
 */
package app.operations;

public final class OperationException extends Exception {
    public OperationException(Throwable cause) {
        super(cause);
    }
}
