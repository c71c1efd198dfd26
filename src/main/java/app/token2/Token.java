/*
 * Abstract PIN-protected key holder. Subclasses supply key loading, attempt and timeout limits,
 * and the checks run on derived keys. This base adds slot-taking overloads that ignore the slot, a
 * stream serializer, and lock and unlock steps. Those steps derive a key through KeyDeriver from
 * the PIN, getKeyAlias and getTimeout, pass it to checkLocked or checkUnlocked, and store the
 * outcome in locked.
 */
package app.token2;

import app.codec.DestroyableChars;

import app.codec2.DataCodec;

import app.config.AppConstants;

import app.pin2.KeyDeriver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public abstract class Token {
    /**
     * Copied once from AppConstants.maxAttempts when the class initializes.
     */
    public static final int logLevel = AppConstants.maxAttempts;
    /**
     * False on construction, including through the stream constructor; only lock and unlock
     * rewrite it.
     */
    public boolean locked = false;

    public Token() {
    }

    public abstract DestroyableChars loadDefaultKey();

    public abstract DestroyableChars loadKey(String challenge);

    public abstract DestroyableChars loadNamedKey(String challenge);

    public abstract Externalizable newLockData();

    public abstract Externalizable newUnlockData();

    // Writes the elements into a buffer and returns a stream that reads them back; null on I/O failure.
    public static ObjectInputStream serializeToStream(Object[] elements) {
        // 2048 is only the starting capacity; the buffer grows for larger payloads.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(2048);
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Elements are written in array order through DataCodec, so a reader must take them
            // back in the same order; an empty array yields a stream holding only the header.
            for (Object element : elements) {
                DataCodec.writeValue(objectOutputStream, element);
            }

            // Flushing first moves data buffered inside ObjectOutputStream into the byte array
            // before it is copied.
            objectOutputStream.flush();
            byteArrayOutputStream.flush();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            if (AppConstants.sdkEnabled) {
                new StringBuilder().append("End of writing. byteArrayOutputStream.size=").append(byteArrayOutputStream.size()).append(" buffer.length=").append(byteArray.length);
            }
            return new ObjectInputStream(new ByteArrayInputStream(byteArray));
        } catch (StreamCorruptedException e) {
            if (AppConstants.sdkEnabled) {
                e.getMessage();
            }
            return null;
        } catch (IOException e) {
            if (AppConstants.sdkEnabled) {
                e.getMessage();
            }
            return null;
        } finally {
            // Both streams are closed on every path, and close failures are swallowed so they
            // never replace the returned value.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException ignored) {
                }
            }

            try {
                byteArrayOutputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public abstract String getKeyAlias();

    /**
     * The slot id is ignored here, and the call falls through to loadKey.
     */
    public DestroyableChars loadKeyByName(String challenge, int slotId) {
        return loadKey(challenge);
    }

    /**
     * The slot id is ignored and the call delegates to loadNamedKey.
     */
    public DestroyableChars loadKeyByAlias(String challenge, int slotId) {
        return loadNamedKey(challenge);
    }

    public DestroyableChars loadDefaultKeyAt(int slotId) {
        return loadDefaultKey();
    }

    /**
     * The slot id is ignored here, and the call returns getAttempts.
     */
    public int getMaxRetries(int slotId) {
        return getAttempts();
    }

    public abstract int getAttempts();

    /**
     * Returns 'n' unless a subclass overrides it; charKeyFor also reaches this and ignores its
     * slot.
     */
    public char charKey() {
        return 'n';
    }

    public char charKeyFor(int slotId) {
        return charKey();
    }

    public abstract int getTimeout();

    public abstract int getMaxAttempts();

    public void lock(DestroyableChars pin, KeyDeriver deriverKey) {
        boolean sdkEnabled = AppConstants.sdkEnabled;
        if (sdkEnabled) {
            new StringBuilder().append("Lock token with pin ").append((Object) pin);
        }
        // Derives with LockState.LOCK and stores the negation of the checkLocked result, so a true
        // check leaves locked false.
        this.locked = !(this.checkLocked(deriverKey.deriveKey(KeyDeriver.LockState.LOCK, pin, getKeyAlias(), this.getTimeout())));
        if (sdkEnabled) {
            new StringBuilder().append("Lock token with pin ").append((Object) pin).append(" success!");
            toString();
        }
    }

    public void unlock(DestroyableChars pin, KeyDeriver deriverKey) {
        boolean sdkEnabled = AppConstants.sdkEnabled;
        if (sdkEnabled) {
            new StringBuilder().append("Unlock token with pin ").append((Object) pin);
        }
        // Derives with LockState.UNLOCK and stores the checkUnlocked result directly, whereas lock
        // negates its check.
        this.locked = this.checkUnlocked(deriverKey.deriveKey(KeyDeriver.LockState.UNLOCK, pin, getKeyAlias(), this.getTimeout()));
        if (sdkEnabled) {
            new StringBuilder().append("Unlock token with pin ").append((Object) pin).append(" success!");
            toString();
        }
    }

    public abstract void reset();

    public abstract void setListener(TokenHandler listener);

    public abstract boolean checkLocked(byte[] lockKey);

    public abstract boolean checkUnlocked(byte[] unlockKey);

    /**
     * Reads nothing from the stream, so fields keep their defaults.
     */
    public Token(ObjectInput stream) {
    }
}
