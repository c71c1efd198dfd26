/*
 * Contract for seed sources: a numeric type, PIN-to-key derivation for a purpose string and key
 * size, and a support check.
 */
package app.keystore;

import android.content.Context;

import app.codec.DestroyableChars;
import app.pin2.KeyDeriver;

public interface SeedSource {
    int getType();
    byte[] deriveKey(KeyDeriver.LockState lock, DestroyableChars pin, String purposeStr, int keySize);
    boolean isSupported(Context context);
}
