/*
 * Contract for deriving key bytes from lock state, PIN, label and size.
 */
package app.pin2;

import app.codec.DestroyableChars;

public interface KeyDeriver {

	public enum LockState {
		UNKNOWN, LOCK, UNLOCK};

	public byte[] deriveKey(LockState state, DestroyableChars pin, String label, int keySize);


}
