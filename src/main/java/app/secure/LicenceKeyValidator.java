package app.secure;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Objects;

/**
 * Checks then a licence key has been entered, and whether it is valid
 */
public class LicenceKeyValidator {

    public final PasswordHasher cipher;

    public LicenceKeyValidator(final PasswordHasher cipher) {
        this.cipher = cipher;
    }

    public static char[] utf8ToChars(final byte[] utf8) {
        ByteBuffer utf8Buffer = ByteBuffer.wrap(utf8);
        CharBuffer cipherPlain = Charset.forName("UTF-8").decode(utf8Buffer);
        char[] charBuffer = Arrays.copyOfRange(
                cipherPlain.array(), cipherPlain.position(), cipherPlain.limit());
        Arrays.fill(cipherPlain.array(), '\u0000'); // clear sensitive data
        Arrays.fill(utf8Buffer.array(), (byte) 0);
        return charBuffer;
    }

    /**
     * Indicates entered licence key has been successfully validated
     * @param licenceKey the licence key, maybe empty if nothing entered
     * @return true if valid
     */
    public boolean isLicenceKeyValid(SecureString licenceKey, final String identifier) {
        Objects.requireNonNull(licenceKey, "licence key cannot be null");
        try {
            if (licenceKey.length() != 0) {
                final SecureString otherKey = SecureString.fromString(identifier);
                return licenceKey.equals(
                        SecureString.fromString(cipher.hashIdentifier(otherKey)));
            }
        } catch (TokenException ignore) { }
        return false;
    }
}
