/*
 * KeyChain variant whose wrapKey ignores its char argument and the first constructor argument. It
 * takes the delegate's built key, concatenates an empty SecureString onto it, destroys the
 * temporary string and returns the combined result.
 */
package app.secure;

public final class EmptyCharGlyph extends KeyChain {

    public KeyChain delegate;

    public EmptyCharGlyph(KeyChain KeyChain1, KeyChain keyChain2) {
        super((byte) 0);
        this.delegate = keyChain2;
    }

    @Override
    public final SecureString wrapKey(char c) throws TokenException {
        final char[] arr = {};
        SecureString secureStringFromChars = SecureString.fromChars(arr);
        SecureString secureString = delegate.buildKey();
        SecureString combinedSecureString = secureString.concat(secureStringFromChars, true);
        secureStringFromChars.destroy();
        return combinedSecureString;
    }

}
