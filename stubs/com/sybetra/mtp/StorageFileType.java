// Stand-in for the wallet SDK's missing internals: the JSON files of the local database and what each holds.
package com.sybetra.mtp;

import com.google.gson.JsonObject;

enum StorageFileType {
    LVT_RECORDS("lvt_records.json", LvtRecordStore.class),
    ENVIRONMENT_CONT("environment.json", JsonObject.class);

    final String fileName;
    final Class<?> modelClass;

    StorageFileType(String fileName, Class<?> modelClass) {
        this.fileName = fileName;
        this.modelClass = modelClass;
    }
}
