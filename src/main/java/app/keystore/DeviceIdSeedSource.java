/*
 * Builds a seed from the telephony device id followed by the per-alias value from RandomPairStore,
 * returned as the string's bytes. Support is reported only below API 29, the same limit deriveSeed
 * uses to skip the device-id lookup.
 */
package app.keystore;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.pin2.RandomPairStore;

public class DeviceIdSeedSource extends SeedDeriver {

    public Context context;

    public DeviceIdSeedSource(Context context) {
        this.context = context;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT < 29;
    }

    @Override
    public byte[] deriveSeed(String alias, boolean lock) throws SeedException {

        TelephonyManager tel = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        String deviceId;
        // From API 29 the id stays null, and StringBuilder appends it as the text "null", so the
        // seed then depends only on the stored value.
        if (Build.VERSION.SDK_INT >= 29) {
            deviceId = null;
        } else {

            try {
                deviceId = tel.getDeviceId();
            } catch (Exception ex) {
                // Lookup failures, such as a SecurityException when the phone-state permission is
                // missing, surface as SeedException.
                throw new SeedException(ex);
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(deviceId).append(RandomPairStore.getOrCreateValue(context, alias));
        // getBytes uses the platform default charset.
        return sb.toString().getBytes();
    }

    public DeviceIdSeedSource(int type, Context context) {
        super(type);
        this.context = context;
    }
}
