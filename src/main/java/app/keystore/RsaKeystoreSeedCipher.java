/*
 * Supplies the RSA variant of the keystore seed cipher. Seeds are encrypted with the public key of
 * a pair kept in AndroidKeyStore under alias "rka", decrypted with its private key, and padded
 * with PKCS#1 v1.5. The pair comes from KeyPairGeneratorSpec with a self-signed certificate valid
 * ten years from creation. For an existing entry, the private key comes from the entry and the
 * public key from its certificate.
 */
package app.keystore;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Calendar;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

public class RsaKeystoreSeedCipher extends KeystoreSeedCipher {

    public RsaKeystoreSeedCipher(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        // Type code 2 identifies this source.
        return 2;
    }

    @Override
    public Key getPrivateKey2() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // Keeping only the private half is enough, because the whole pair is stored under the
        // alias where getEncryptionKey later finds the public key.
        KeyPair gen = generateKeyPair();
        return gen.getPrivate();
    }

    @Override
    public Key getPublicKey2() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyPair gen = generateKeyPair();
        return gen.getPublic();
    }

    @Override
    public Key getPrivateKeyFromEntry(KeyStore.Entry entry) {
        // The cast relies on the alias holding a private-key entry, which generateKeyPair creates.
        return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
    }

    @Override
    public Key getPublicKeyFromEntry(KeyStore.Entry entry) {
        // The stored entry exposes the public key only through its certificate.
        return ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();
    }

    @Override
    public String getAlias() {
        return "rka";
    }

    @Override
    public String getCipherTransformation() {
        return "RSA/ECB/PKCS1Padding";
    }

    public final KeyPair generateKeyPair()
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        Calendar start = Calendar.getInstance();
        Date startDate = start.getTime();
        // Calendar is changed in place, so startDate is captured first. A pair created now gets a
        // certificate ending at the same instant ten years later.
        start.add(Calendar.YEAR, 10);
        Date endDate = start.getTime();

        // The alias must equal getAlias, or lookups miss the generated pair. The subject is
        // "CN=rka, OU=" plus the package name, and the serial number is fixed at 1.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(this.context)
                .setAlias("rka")
                .setSubject(new X500Principal(String.format("CN=%s, OU=%s", "rka", context.getPackageName())))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(startDate)
                .setEndDate(endDate)
                .build();

        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        kpg.initialize(spec);
        return kpg.generateKeyPair();
    }

    public RsaKeystoreSeedCipher(int type, Context context) {
        super(type, context);
    }
}
