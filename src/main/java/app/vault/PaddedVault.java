/*
 * LegacyVault variant whose lock and unlock steps use AES in place of the 3DES calls in Vault.
 * Locking records each secret's plain length, encrypts a randomly padded copy of the secret and
 * the nonce, and zeroes every plaintext array it leaves behind. Unlocking decrypts both and trims
 * the secret back to the recorded length. Each method zeroes the key array it is given and returns
 * true. The stream constructor builds an empty instance and then loads slots from Vault's lock
 * form.
 */
package app.vault;

import app.codec.ByteArrayHolder;
import app.codec.HexUtil;
import app.config.AppConstants;
import app.pin2.CryptoUtils;

import java.io.IOException;
import java.io.ObjectInput;
import java.util.Arrays;

public class PaddedVault extends LegacyVault {

    @Override
    public boolean checkLocked(byte[] key) {
        Slot e;
        for (int i = 0; i < slots.size(); ++i) {
            e = (Slot) slots.get(i);
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("secret ").append(i).append(" before encrypt ")
                        .append(HexUtil.toHex(e.getSecret()));
            }
            // Recording the length before padding is what lets checkUnlocked drop the padding
            // later; an existing positive length is never overwritten.
            if (e.getLength() <= 0) {
                e.setLength(e.getSecret().length);
            }
            byte[] b = CryptoUtils.padWithRandom(e.getSecret());
            // The plaintext secret is zeroed once its padded copy exists, and the padded copy once
            // it has been encrypted.
            Arrays.fill(e.getSecret(), (byte) 0);
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("secret ").append(i).append(" before encrypt after padding ")
                        .append(HexUtil.toHex(b));
            }
            e.setSecret(CryptoUtils.encryptAesPadded(key, b, false));
            Arrays.fill(b, (byte) 0);
            // The nonce gets the same key; its old plaintext array is zeroed before the ciphertext
            // takes its place.
            b = CryptoUtils.encryptAesPadded(key, e.getNonce(), false);
            Arrays.fill(e.getNonce(), (byte) 0);
            e.setNonce(b);
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("secret ").append(i).append(" after encrypt ")
                        .append(HexUtil.toHex(e.getSecret()));
            }
        }
        // Zeroing the key means the caller's array holds only zeros after this returns.
        Arrays.fill(key, (byte) 0);
        return true;
    }

    @Override
    public boolean checkUnlocked(byte[] key) {
        Slot e;
        for (int i = 0; i < slots.size(); ++i) {
            e = (Slot) slots.get(i);
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("secret ").append(i).append(" before decrypt ")
                        .append(HexUtil.toHex(e.getSecret()));
            }
            // Only the secret is trimmed after decryptAes; the nonce below comes from
            // decryptAesPadded as is.
            byte[] b = CryptoUtils.decryptAes(key, e.getSecret());
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("secret ").append(i).append(" after decrypt before trim ")
                        .append(HexUtil.toHex(b));
            }
            // Example: length 16 with a 32-byte decrypted buffer keeps bytes 0 to 15 and zeroes
            // the full buffer; with length 0 or less the whole buffer is kept.
            if (e.getLength() > 0) {
                byte[] t2 = ByteArrayHolder.copyRange(b, 0, e.getLength());
                Arrays.fill(b, (byte) 0);
                b = t2;
            }
            Arrays.fill(e.getSecret(), (byte) 0);
            e.setSecret(b);
            b = CryptoUtils.decryptAesPadded(key,
                    e.getNonce(), false);
            Arrays.fill(e.getNonce(), (byte) 0);
            e.setNonce(b);
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("secret ").append(i).append(" after decrypt ")
                        .append(HexUtil.toHex(e.getSecret()));
            }
        }
        Arrays.fill(key, (byte) 0);
        return true;
    }

    @Override
    public int getTimeout() {
        return 16;
    }

    public PaddedVault(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // Starts empty through LegacyVault, then reads account name and slots from the lock form.
        super();
        newLockData().readExternal(in);
    }
}
