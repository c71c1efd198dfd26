/*
 * Checked exception for seed and key failures; extending GeneralSecurityException lets callers
 * catch it alongside JCA errors.
 */
package app.keystore;

import java.security.GeneralSecurityException;

public class SeedException extends GeneralSecurityException {
    public SeedException(String message) {
        super(message);
    }

    public SeedException(Throwable cause) {
        super(cause);
    }

    public SeedException(String message, Throwable cause) {
        super(message, cause);
    }
}
