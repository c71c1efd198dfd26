/*
 * Holds two nullable strings, EncryptedDEK and EncryptedData, with plain getters and setters. Both
 * start as null, and nothing here encodes, decrypts or validates them.
 */
package hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models;

import org.jetbrains.annotations.Nullable;

public final class EncryptedMessage {
    @Nullable
    private String EncryptedDEK;
    @Nullable
    private String EncryptedData;

    @Nullable
    public final String getEncryptedDEK() {
        return EncryptedDEK;
    }

    @Nullable
    public final String getEncryptedData() {
        return EncryptedData;
    }

    public final void setEncryptedDEK(@Nullable String value) {
        EncryptedDEK = value;
    }

    public final void setEncryptedData(@Nullable String value) {
        EncryptedData = value;
    }
}
