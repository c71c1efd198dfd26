package app.provider;

import android.content.Context;

import app.codec.DestroyableChars;
import app.keystore.SeedSource;
import app.pin2.KeyDeriver;

/**
 * Seed source that ignores the lock state, PIN characters and password, and returns a new byte
 * array of length keySize; it reports type 0 and support on any context.
 */
public final class StubSecurityChecker implements SeedSource {
    @Override
    public byte[] deriveKey(KeyDeriver.LockState lockState, DestroyableChars pinChars, String password, int keySize) {
        return new byte[keySize];
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }
}
