// Stand-in for the wallet SDK's missing internals: makes the SDK's local data store; its implementation is not in this build, so making it fails.
package com.sybetra.mtp;

import android.content.Context;

import com.google.gson.Gson;

final class LdeFactory {
    private LdeFactory() {
    }

    /** The store's files (IOException) and stored JSON (InvalidInputException) are what the real one can fail on. */
    static LocalDataStore create(Context context, Gson gson) throws StorageException, java.io.IOException, InvalidInputException {
        throw new StorageException("The wallet's local data store is not available in this build.");
    }
}
