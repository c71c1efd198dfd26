/*
 * Seed source whose seed is the RandomPairStore text value for the alias, as bytes, with no
 * keystore or device binding. It reports support on every device.
 */
package app.keystore;

import android.content.Context;

import app.pin2.RandomPairStore;

public class SettingsSeedSource extends SeedDeriver {

    public Context context;

    public SettingsSeedSource(Context context) {
        this.context = context;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public byte[] deriveSeed(String alias, boolean lock) throws SeedException {
        // With lock the value comes from getOrCreateValue; otherwise the variant with a null
        // generator is used. A null result would surface as NullPointerException from getBytes.
        return (lock
            ? RandomPairStore.getOrCreateValue(context, alias)
            : RandomPairStore.getOrCreateValueWith(context, alias, null)).getBytes();
    }

    public SettingsSeedSource(int type, Context context) {
        super(type);
        this.context = context;
    }
}
