// Stand-in for the wallet SDK's missing internals: one low-value transaction record.
package com.sybetra.mtp;

import com.google.gson.annotations.SerializedName;

class LvtRecord {
    @SerializedName("atc")
    private final String atc;
    @SerializedName("result")
    private final int result;
    @SerializedName("amount")
    private final long amount;
    @SerializedName("timestamp")
    private final long timestamp;

    LvtRecord(String atc, int result, long amount, long timestamp) {
        this.atc = atc;
        this.result = result;
        this.amount = amount;
        this.timestamp = timestamp;
    }
}
