/*
 * Stores the same slot data as OtpCredential and keeps its serialization, but locks and unlocks
 * each slot secret with AES instead of 3DES. checkLocked pads every secret with random bytes and
 * encrypts it under the given key. checkUnlocked decrypts each secret and trims it back to the
 * size recorded while locking, so the two must be called alternately with the same key.
 */
package app.otp;

import app.codec.ByteArrayHolder;
import app.codec.HexUtil;
import app.config.AppConstants;
import app.pin2.CryptoUtils;

import java.io.IOException;
import java.io.ObjectInput;
import java.util.Arrays;

public class AlternateOtpCredential extends OtpCredential {

  @Override
  public int getTimeout() {
    return 16;
  }

  @Override
  public boolean checkLocked(byte[] validityKey) {
    for (int i = 0; i < slots.size(); i++) {
      Entry2 entry = (Entry2) slots.get(i);

      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" before encrypt ").append(
            HexUtil.toHex(entry.getSecret()));
      }
      // Record the plain secret length before padding; a size already set from serialized data is
      // kept, and checkUnlocked relies on it to strip the random padding.
      if (entry.getSecretSize() <= 0) {
        entry.setSecretSize(entry.getSecret().length);
      }
      byte[] tmp = CryptoUtils.padWithRandom(entry.getSecret());
      Arrays.fill(entry.getSecret(), (byte) 0);
      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" before encrypt after padding ").append(
            HexUtil.toHex(tmp));
      }
      // Each call encrypts whatever the slot currently holds, so locking an already locked
      // credential encrypts the secret twice.
      entry.setSecret(CryptoUtils.encryptAesPadded(validityKey, tmp, false));
      Arrays.fill(tmp, (byte) 0);
      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" after encrypt ").append(
            HexUtil.toHex(entry.getSecret()));
      }
    }
    // The caller's key array is zeroed here, so it cannot be reused after this call.
    Arrays.fill(validityKey, (byte) 0);
    return true;
  }

  @Override
  public boolean checkUnlocked(byte[] validityKey) {
    for (int i = 0; i < slots.size(); i++) {
      Entry2 entry = (Entry2) slots.get(i);
      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" before decrypt ").append(
            HexUtil.toHex(entry.getSecret()));
      }
      byte[] tmp = entry.getSecret();
      tmp = CryptoUtils.decryptAes(validityKey, tmp);
      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" after decrypt before trim ").append(
            HexUtil.toHex(tmp));
      }
      // With a size of zero or less the decrypted bytes are kept whole, padding included.
      if (entry.getSecretSize() > 0) {
        // Trim the decrypted secret to its stored size
        byte[] decrypted = ByteArrayHolder.copyRange(tmp, 0, entry.getSecretSize());
        Arrays.fill(tmp, (byte) 0);
        tmp = decrypted;
      }
      Arrays.fill(entry.getSecret(), (byte) 0);
      entry.setSecret(tmp);
      if (AppConstants.sdkEnabled) {
        new StringBuilder().append("secret ").append(i).append(" after decrypt ").append(
            HexUtil.toHex(entry.getSecret()));
      }
    }
    Arrays.fill(validityKey, (byte) 0);
    return true;
  }

  public AlternateOtpCredential(ObjectInput in) throws IOException,
      ClassNotFoundException {
    super(in);
  }
}
