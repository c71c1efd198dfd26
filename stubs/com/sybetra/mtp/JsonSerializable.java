// Stand-in for the wallet SDK's missing internals: something the local database stores as one JSON file.
package com.sybetra.mtp;

import com.google.gson.Gson;

interface JsonSerializable {
    StorageFileType getStorageType();

    String toJson(Gson gson);
}
