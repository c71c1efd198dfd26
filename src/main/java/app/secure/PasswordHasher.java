/*
 * Produces a grouped hex hash of an identifier. hashIdentifier puts the identifier's chars and the
 * stored salt bytes into a PBEKeySpec and derives a secret with a SecretKeyFactory. It then
 * digests the key's encoded bytes with a MessageDigest, hex-encodes the digest and hands it to the
 * TextGrouper with a '-' separator. Algorithm names, iteration count, key length and group size
 * all come from KeyChain-built strings created at class load. Missing algorithms and invalid key
 * specs are rethrown as the unchecked KeyDerivationException.
 */
package app.secure;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class PasswordHasher {

    public static final SecureString keyFactoryAlgorithm = KeyChain.create().z().H().Y().e0().b0().V().s0().T().u0().m().y().Q().o0().r0().x0().y().X().j0().buildKey();

    public static final SecureString digestAlgorithm = KeyChain.create().x0().y().X().j0().buildKey();

    // The built value is not kept.
    static {
        KeyChain.create().l0().n0().P().n().x().l0().m().j().T().o().n0().m().P().m0().o().M().v0().c().U().q0().M().t0().q0().U()
                .k0().m0().M().V().v0().c().q0().U().k0().u0().R().V().v0().q0().O().q0().l0().r0().q0().k0().u0().k()
                .m0().r0().q0().U().k0().v0().c().M().q0().U().M().U().k0().n0().M().i0().o0().u0().q0().r0().U().k0()
                .m0().O().i0().q0().g().o0().k().m0().r0().i0().q0().U().g().k().M().O().o0().t0().q0().g().R().u0().w()
                .k().g().buildKey();
    }

    /**
     * Parsed once at class load. If the built text is not a decimal int, parseInt throws and class
     * initialisation fails, as it does for keyLength and groupSize below.
     */
    public static final int iterationCount = Integer.parseInt(KeyChain.create().j0().g().g().g().buildKey().toString());

    public static final int keyLength = Integer.parseInt(KeyChain.create().V().t0().I().buildKey().toString());

    public static final int groupSize = Integer.parseInt(KeyChain.create().U().buildKey().toString());

    public final TextGrouper codec;

    public final SecureString saltValue;

    public PasswordHasher(TextGrouper formatter, SecureString salt) {
        this.codec = formatter;
        this.saltValue = salt;
    }

    /**
     * Prints the stack trace, then wraps InvalidKeySpecException so that callers only see an
     * unchecked exception.
     */
    public static SecretKey generateKey(PBEKeySpec keySpec, SecretKeyFactory secretKeyFactory) {
        try {
            return secretKeyFactory.generateSecret(keySpec);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            throw new KeyDerivationException("Invalid key received for generating secret.", e);
        }
    }

    public static SecretKeyFactory keyFactory() {
        try {
            // A new factory is requested on every call; nothing is cached.
            return SecretKeyFactory.getInstance(keyFactoryAlgorithm.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new KeyDerivationException("No algorithm found for SecretKeyFactory.", e);
        }
    }

    public static MessageDigest messageDigest() {
        try {
            return MessageDigest.getInstance(digestAlgorithm.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new KeyDerivationException("No algorithm found for SHA-1.", e);
        }
    }

    public final String hashIdentifier(SecureString identifier) throws TokenException {
        Objects.requireNonNull(identifier);
        // An empty identifier is rejected before any key derivation; a null identifier has already
        // failed at requireNonNull.
        if (identifier.length() == 0) {
            throw new IllegalArgumentException("Identifier cannot be empty string.");
        }
        char[] identifierChars = identifier.toChars();
        // The salt bytes are read out of the salt's storage through IdentityCipher, with null as
        // the second argument.
        byte[] saltBytes = this.saltValue.storage.readBytes(IdentityCipher.getInstance(), null);
        // PBEKeySpec takes keyLength in bits, not bytes.
        PBEKeySpec keySpec = new PBEKeySpec(identifierChars, saltBytes, iterationCount, keyLength);
        SecretKeyFactory secretKeyFactory = keyFactory();
        Key secretKey = generateKey(keySpec, secretKeyFactory);
        // The digest is computed over the derived key's encoded bytes, not over the identifier
        // text.
        byte[] hashedBytes = messageDigest().digest(secretKey.getEncoded());
        String hexString = HexEncoder.toHex(hashedBytes);
        // The uppercase hex digest is passed to the codec along with '-' and groupSize, and
        // whatever the codec returns is the result.
        return this.codec.groupWithSeparator(hexString, '-', groupSize);
    }

    /**
     * Unchecked wrapper that keeps the original checked exception as its cause.
     */
    public static final class KeyDerivationException extends RuntimeException {
        public KeyDerivationException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
