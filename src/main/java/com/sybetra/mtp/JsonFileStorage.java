/*
 * Base for stores that each own one storage file type, backed by the shared Database and key
 * storage from DatabaseProvider. Reads and writes go through the Database. Crypto or I/O failures
 * are logged with their detail and rethrown as StorageException with a generic message.
 */
package com.sybetra.mtp;

import java.io.IOException;

abstract class JsonFileStorage {

    private static final String logTag = "j4";

    private final Database database;
    private final JsonPayload keyStorage;
    private final StorageFileType fileType;

    /**
     * Asking for the database here creates it on first use.
     */
    public JsonFileStorage(DatabaseProvider databaseProvider, StorageFileType fileType) {
        this.keyStorage = databaseProvider.getKeyStorage();
        this.database = databaseProvider.getDatabase();
        this.fileType = fileType;
    }

    /**
     * Checks the environment file whatever this store's own file type is.
     */
    public boolean hasEnvironmentContent() {
        return database.exists(StorageFileType.ENVIRONMENT_CONT);
    }

    public String getDeviceFingerprint() throws StorageException {
        try {
            return keyStorage.generateDeviceFingerprint();
        } catch (MeaCryptoException meaCryptoException) {
            SdkLogger.logThrowableWithMessage(logTag, meaCryptoException, "Failed to generate device fingerprint.");
            throw new StorageException("Failed to generate device fingerprint.");
        }
    }

    public Object readJson() throws StorageException {
        try {
            return database.read(fileType);
        } catch (MeaCryptoException | StorageException | IOException exception) {
            SdkLogger.logThrowableWithMessage(logTag, exception, "Failed to read %s JSON file.", fileType);
            throw new StorageException("Database read operation failed.");
        }
    }

    public void delete() {
        database.delete(fileType);
    }

    /**
     * The serializable object, not this store's fileType, is what the database receives; fileType
     * appears only in the log message.
     */
    public void writeJson(JsonSerializable serializable) throws StorageException {
        try {
            database.write(serializable);
        } catch (MeaCryptoException meaCryptoException) {
            SdkLogger.logThrowableWithMessage(logTag, meaCryptoException, "Failed to write %s JSON file.", fileType);
            throw new StorageException("Database write operation failed.");
        }
    }
}
