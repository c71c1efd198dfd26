// Stand-in for the wallet SDK's missing internals: one EMV record (hex).
package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

class EmvRecord {
    @SerializedName("record")
    private final String record;

    EmvRecord(String record) {
        this.record = record;
    }
}
