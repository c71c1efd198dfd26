/*
 * Closeable contract for encrypting and decrypting byte arrays under a cuid, with failures
 * reported as TokenException.
 */
package app.secure;

import java.io.Closeable;

public interface TokenCipher extends Closeable {

    byte[] encrypt(byte[] data, byte[] cuid) throws TokenException;

    byte[] decrypt(byte[] cipherData, byte[] cuid) throws TokenException;
}
