/*
 * Derives key bytes from a PIN with PBKDF2 over HmacSHA256, using 1000 iterations by default. The
 * salt is the telephony device id joined with a stored value for the given setting name, so the
 * same PIN gives different keys on other devices or settings.
 */
package app.pin2;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.codec.DestroyableChars;
import app.keystore.SeedException;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public class DeviceKeyDeriver {

	public Context context;
	public int iterations;

	public DeviceKeyDeriver(Context context) {
		this.iterations = 1000;
		this.context = context;
	}

	public byte[] deriveKey(DestroyableChars pin, String settingName, final int keySize) {
		byte[] key = null;
		new StringBuilder().append("keySize: ").append(keySize).append(" PIN: ").append((Object) pin);
		if (Looper.getMainLooper().getThread() == Thread.currentThread() && iterations > 30) {
			//as this is CPU itensive, will freeze UI painting if running in main thread
			throw new RuntimeException("Cannot run this function on UI thread");
		}
		//read phone identifier
		String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// The value is fetched or created under settingName, and a failure stops the derivation
		// with an IllegalStateException.
		String separateValue = readSettingValue(settingName);
		String strSalt = deviceId + separateValue;
		byte[] salt = strSalt.getBytes();

		// The PIN is converted to bytes for the derivation, and this copy is zeroed in the finally
		// block whether derivation succeeds or throws.
		byte[] pinBytes = DestroyableChars.toBytes(pin);
		try {
			key = Pbkdf2Utils.derive("HmacSHA256", pinBytes, salt, iterations, keySize);
			return key;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Device dos not support 'HmacSHA256' !!!", e);
		} finally {
			Arrays.fill(pinBytes, (byte) 0);
		}

	}

	public final String readSettingValue(final String key) {
		String value = null;
		try {
			value = RandomPairStore.getOrCreateValue(context, key);
		} catch (SeedException e) {
			// a missing value would change the derived key, so do not go on without it
			throw new IllegalStateException("Cannot read setting value", e);
		}
		return value;
	}

}
