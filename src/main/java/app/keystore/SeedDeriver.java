/*
 * Turns a PIN into key bytes. deriveKey fetches a seed from the subclass's deriveSeed for the
 * given alias and passes the PIN bytes, the seed, the type field and the requested length to
 * Pbkdf2Utils.derive with HmacSHA256. The PIN copy is zeroed both on success and when derive
 * throws GeneralSecurityException. Any throwable is rethrown unchanged even though the method
 * declares no checked exceptions.
 */
package app.keystore;

import android.os.Looper;

import app.codec.DestroyableChars;
import app.codec.HexUtil;
import app.pin2.KeyDeriver;
import app.pin2.Pbkdf2Utils;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public abstract class SeedDeriver implements SeedSource {

    /**
     * Passed to Pbkdf2Utils.derive and also gates the UI-thread check. It is separate from
     * getType, which each subclass hardcodes.
     */
    public int type;

    public SeedDeriver(int type) {
        this.type = type;
    }

    public SeedDeriver() {
        // The single-Context constructors of the subclasses reach this default of 1000.
        this(1000);
    }


    public abstract byte[] deriveSeed(String alias, boolean lock) throws SeedException;

    @Override
    public byte[] deriveKey(KeyDeriver.LockState lock, DestroyableChars chars, String saltAlias, int len) {
        try {
            new StringBuilder().append("keySize: ").append(len).append(" PIN: ").append((Object) chars);

            // The main thread is refused only when type exceeds 30. The default of 1000 is always
            // refused there, while a type of 10 would be allowed.
            if (Looper.getMainLooper().getThread() == Thread.currentThread() && type > 30) {
                throw new SeedException("Cannot run this function on UI thread");
            }

            // LOCK maps to true, which lets keystore and settings sources create a missing seed;
            // every other state passes false.
            byte[] seed = deriveSeed(saltAlias, lock == KeyDeriver.LockState.LOCK);
            new StringBuilder().append("seed: ").append(HexUtil.toHex(seed));

            byte[] derivedKey;
            byte[] pin = DestroyableChars.toBytes(chars);
            try {
                derivedKey = Pbkdf2Utils.derive("HmacSHA256", pin, seed, type, len);
            } catch (GeneralSecurityException ex) {
                Arrays.fill(pin, (byte) 0);
                throw new SeedException(String.format("Device dos not support '%s' !!!", "HmacSHA256"), ex);
            }

            Arrays.fill(pin, (byte) 0);
            return derivedKey;
        } catch (Throwable t) {
            // Checked seed errors are rethrown through the undeclared signature
            throw sneakyThrow(t);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so the original throwable escapes unwrapped. The
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
