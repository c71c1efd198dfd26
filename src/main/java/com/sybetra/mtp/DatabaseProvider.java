/*
 * Lazily created, process-wide holder for the key storage, the Gson instance and the Database
 * built from them.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;

class DatabaseProvider {

    private static DatabaseProvider instance;

    private Gson gson;
    private Database database;
    private JsonPayload keyStorage;

    private DatabaseProvider(JsonPayload keyStorage, Gson gson) {
        this.keyStorage = keyStorage;
        this.gson = gson;
    }

    /**
     * Only the arguments of the first call are used; later calls get the existing instance and
     * their arguments are ignored.
     */
    public static synchronized DatabaseProvider getInstance(JsonPayload keyStorage, Gson gson) {
        if (instance == null) {
            instance = new DatabaseProvider(keyStorage, gson);
        }
        return instance;
    }

    public JsonPayload getKeyStorage() {
        return keyStorage;
    }

    /**
     * Created from the stored key storage and Gson on first request, then reused.
     */
    public Database getDatabase() {
        if (database == null) {
            database = Database.create(keyStorage, gson);
        }

        return database;
    }
}
