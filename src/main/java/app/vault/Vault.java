/*
 * OtpCredential subtype whose slots list holds Slot entries written field by field through
 * DataCodec and protected with 3DES. The lock form from newLockData holds the version, account
 * name, slot count and each slot's record from writeSlotFields, and its reader rebuilds the list
 * with readSlotFields in the same order. The unlock form carries only per-slot timestamps and
 * digests plus the time offset, and is read onto slots that must already exist. checkLocked
 * encrypts every secret and nonce in place and checkUnlocked decrypts them, each zeroing the key
 * array given.
 */
package app.vault;

import app.codec.ByteArrayHolder;
import app.codec.HexUtil;
import app.codec.ObjectSerializer;
import app.codec2.DataCodec;
import app.config.AppConstants;
import app.otp.OtpCredential;
import app.pin2.CryptoUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

public class Vault extends OtpCredential {
    /**
     * Written first in both the lock and the unlock form.
     */
    public final int VERSION = 1;
    /**
     * 16 * 1024 * 1024 = 16,777,216; the L suffix makes the product a long.
     */
    public long rounds = 16L * 1024 * 1024;
    public int[][] pairs = {{0, 0}, {0, 1}, {1, 0}, {1, 1}};
    public byte[] key = null;

    public Vault() {
        super();
    }

    /**
     * Reads one slot in exactly the order writeSlotFields writes it, so a change on one side must
     * be mirrored on the other.
     */
    public final void readSlotFields(ObjectInput in, Slot e)
            throws IOException {
        // Leading total of values stored for this slot, 12 fixed fields plus extras; a null here
        // fails with NullPointerException when unboxed to int.
        int count = (Integer) DataCodec.readValue(in);
        e.setVersion((Integer) DataCodec.readValue(in));
        e.setEnabled((Boolean) DataCodec.readValue(in));
        e.setLabel((String) DataCodec.readValue(in));
        e.setDigits((Integer) DataCodec.readValue(in));
        e.setPeriod((Integer) DataCodec.readValue(in));
        e.setTimestamp((Long) DataCodec.readValue(in));
        // Goes through Slot.setLocation, which splits off the '#' fragment that writeSlotFields
        // appended.
        e.setLocation((String) DataCodec.readValue(in));
        e.setSecret((byte[]) DataCodec.readValue(in));
        e.setLength((Integer) DataCodec.readValue(in));
        e.setFlags((Integer) DataCodec.readValue(in));
        e.setNonce((byte[]) DataCodec.readValue(in));
        e.setDigest((byte[]) DataCodec.readValue(in));
        // Example: a header of 14 leaves 2, so two trailing values are consumed and the next slot
        // starts at its own header.
        count -= 12;
        // extra values are read past but not kept
        if (count > 0) {
            Object[] extra = new Object[count];
            for (int i = 0; i < count; ++i) {
                extra[i] = DataCodec.readValue(in);
            }
        }
    }

    public final void writeSlotFields(ObjectOutput out, Slot e)
            throws IOException {
        // Example: two extras give a header of 14, which readSlotFields reduces by 12.
        DataCodec.writeValue(out, 12 + ObjectSerializer.count(e.getExtras()));
        DataCodec.writeValue(out, e.getVersion());
        DataCodec.writeValue(out, e.getEnabled());
        DataCodec.writeValue(out, e.getLabel());
        DataCodec.writeValue(out, e.getDigits());
        DataCodec.writeValue(out, e.getPeriod());
        DataCodec.writeValue(out, e.getTimestamp());
        String location = e.getLocation();
        // The fragment is rejoined with '#' so reading the slot back restores both parts; an empty
        // fragment adds nothing.
        if (e.getFragment() != null && e.getFragment().length() > 0) {
            location += '#' + e.getFragment();
        }
        DataCodec.writeValue(out, location);
        DataCodec.writeValue(out, e.getSecret());
        DataCodec.writeValue(out, e.getLength());
        DataCodec.writeValue(out, e.getFlags());
        DataCodec.writeValue(out, e.getNonce());
        DataCodec.writeValue(out, e.getDigest());
        for (int i = 0; i < ObjectSerializer.count(e.getExtras()); ++i) {
            DataCodec.writeValue(out, e.getExtras()[i]);
        }
    }

    @Override
    public Externalizable newLockData() {
        return new Externalizable() {
            public void writeExternal(ObjectOutput out) throws IOException {
                DataCodec.writeValue(out, VERSION);
                DataCodec.writeValue(out, accountName);
                int count = slots.size();
                DataCodec.writeValue(out, count);
                Slot e;
                for (int i = 0; i < count; ++i) {
                    e = (Slot) slots.get(i);
                    writeSlotFields(out, e);
                }
                if (AppConstants.sdkEnabled) {
                    toString();
                }
            }

            public void readExternal(ObjectInput in) throws IOException {
                if (AppConstants.sdkEnabled) {
                    new StringBuilder().append("input available=").append(in.available());
                }
                int version = (Integer) DataCodec.readValue(in);
                accountName = (String) DataCodec.readValue(in);
                int count = (Integer) DataCodec.readValue(in);
                Slot e;
                for (int i = 0; i < count; ++i) {
                    // Each slot is newly created and appended, so reading into a vault that
                    // already holds slots adds to them rather than replacing them.
                    e = new Slot();
                    if (AppConstants.sdkEnabled) {
                        new StringBuilder().append("try to read slot ").append(i + 1);
                        new StringBuilder().append("input available=").append(in.available());
                    }
                    readSlotFields(in, e);
                    slots.add(e);
                }
                if (AppConstants.sdkEnabled) {
                    new StringBuilder().append("input available=").append(in.available());
                    toString();
                }
            }
        };
    }

    @Override
    public Externalizable newUnlockData() {
        return new Externalizable() {
            @Override
            public void writeExternal(ObjectOutput out) throws IOException {
                DataCodec.writeValue(out, VERSION);
                int count = slots.size();
                DataCodec.writeValue(out, count);
                Slot e;
                for (int i = 0; i < count; ++i) {
                    e = (Slot) slots.get(i);
                    DataCodec.writeValue(out, e.getTimestamp());
                    DataCodec.writeValue(out, e.getDigest());
                }
                out.writeLong(timeOffset);
                if (AppConstants.sdkEnabled) {
                    toString();
                }
            }

            @Override
            public void readExternal(ObjectInput in) throws IOException {
                int version = (Integer) DataCodec.readValue(in);
                int count = (Integer) DataCodec.readValue(in);
                Slot e;
                for (int i = 0; i < count; ++i) {
                    // Slots are fetched by index, not created, so the lock form must already have
                    // loaded at least count slots in the same order.
                    e = (Slot) slots.get(i);
                    e.setTimestamp((Long) DataCodec.readValue(in));
                    e.setDigest((byte[]) DataCodec.readValue(in));
                }
                // Any failure reading the trailing offset, such as a stream ending right after the
                // digests, sets timeOffset to 0 instead of propagating.
                try {
                    timeOffset = in.readLong();
                } catch (Throwable t) {
                    timeOffset = 0;
                }
                if (AppConstants.sdkEnabled) {
                    toString();
                }
            }
        };
    }

    @Override
    public boolean checkLocked(byte[] key) {
        Slot e;
        for (int i = 0; i < slots.size(); ++i) {
            e = (Slot) slots.get(i);
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("secret ").append(i).append(" before encrypt ")
                        .append(HexUtil.toHex(e.getSecret()));
            }
            // The plain length is captured before padding so checkUnlocked can cut the padding
            // off; a length already above zero is kept.
            if (e.getLength() <= 0) {
                e.setLength(e.getSecret().length);
            }
            byte[] b = CryptoUtils.padWithRandom(e.getSecret());
            Arrays.fill(e.getSecret(), (byte) 0);
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("secret ").append(i).append(" before encrypt after padding ")
                        .append(HexUtil.toHex(b));
            }
            e.setSecret(CryptoUtils.encrypt3DesPadded(key, b, false));
            Arrays.fill(b, (byte) 0);
            b = CryptoUtils.encrypt3DesPadded(key, e.getNonce(), false);
            // The nonce is encrypted too, and its plaintext array is zeroed before the ciphertext
            // replaces it.
            Arrays.fill(e.getNonce(), (byte) 0);
            e.setNonce(b);
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("secret ").append(i).append(" after encrypt ")
                        .append(HexUtil.toHex(e.getSecret()));
            }
        }
        // The caller's key array is zeroed, so it cannot be reused; the result is true whatever
        // the slots hold.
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
            byte[] b = CryptoUtils.decrypt3DesPadded(key, e.getSecret(), false);
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("secret ").append(i).append(" after decrypt before trim ")
                        .append(HexUtil.toHex(b));
            }
            // Example: length 20 with a 24-byte decrypted buffer keeps bytes 0 to 19 and zeroes
            // the 24-byte buffer; length 0 or less keeps the whole buffer.
            if (e.getLength() > 0) {
                byte[] t2 = ByteArrayHolder.copyRange(b, 0, e.getLength());
                Arrays.fill(b, (byte) 0);
                b = t2;
            }
            // The old ciphertext stays in the slot until the plaintext is ready to replace it.
            Arrays.fill(e.getSecret(), (byte) 0);
            e.setSecret(b);
            b = CryptoUtils.decrypt3DesPadded(key,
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

    public Vault(ObjectInput in) throws IOException, ClassNotFoundException {
        super();
        // Starts empty and fills account name and slots by reading the lock form from in.
        newLockData().readExternal(in);
    }
}
