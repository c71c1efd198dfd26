// Stand-in for the wallet SDK's missing internals: the local database: one JSON file per StorageFileType in the
// app's files folder (mea/), read back into the type's model class.
package com.sybetra.mtp;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class Database {
    private final JsonPayload keyStorage;
    private final Gson gson;
    private final File folder;

    private Database(JsonPayload keyStorage, Gson gson, File folder) {
        this.keyStorage = keyStorage;
        this.gson = gson;
        this.folder = folder;
    }

    static Database create(JsonPayload keyStorage, Gson gson) {
        return new Database(keyStorage, gson, new File(MeaTokenPlatform.getContext().getFilesDir(), "mea"));
    }

    boolean exists(StorageFileType type) {
        return new File(folder, type.fileName).isFile();
    }

    Object read(StorageFileType type) throws MeaCryptoException, StorageException, IOException {
        File file = new File(folder, type.fileName);
        if (!file.isFile()) {
            return null;
        }
        return gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type.modelClass);
    }

    void write(JsonSerializable value) throws MeaCryptoException {
        File file = new File(folder, value.getStorageType().fileName);
        try {
            Files.createDirectories(folder.toPath());
            Files.write(file.toPath(), value.toJson(gson).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new MeaCryptoException("Cannot write " + file + ": " + e.getMessage());
        }
    }

    void delete(StorageFileType type) {
        new File(folder, type.fileName).delete();
    }
}
