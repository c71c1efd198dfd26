/*
 * Returns the hex string, through HexUtil, of the SHA-256 digest of the certificate's encoded
 * public key rather than the whole certificate, or null for a null certificate.
 */
package app.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;

public abstract class CertificateHashes {

    public static String sha256Fingerprint(final Certificate certificate) throws NoSuchAlgorithmException {
        return certificate != null
                ? HexUtil.toHex(MessageDigest.getInstance("SHA-256").digest( certificate.getPublicKey().getEncoded()))
                : null;
    }
}
