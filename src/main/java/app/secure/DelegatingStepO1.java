/*
 * Wraps another KeyChain: wrapKey has the stored delegate build its key, then concatenates a
 * SecureString made from an empty char array onto it.
 */
package app.secure;

public final class DelegatingStepO1 extends KeyChain {
    public KeyChain delegate;

    public DelegatingStepO1(final KeyChain outer, final KeyChain delegate) {
        super((byte) 0);
        this.delegate = delegate;
    }

    @Override
    public final SecureString wrapKey(final char key) throws TokenException {
        final SecureString lookAheadValue = SecureString.fromChars(new char[]{});
        final SecureString innerKey = delegate.buildKey();
        final SecureString extendedKey = innerKey.concat(lookAheadValue, true);
        // The temporary is wiped only after concat has read it.
        lookAheadValue.destroy();
        return extendedKey;
    }
}
