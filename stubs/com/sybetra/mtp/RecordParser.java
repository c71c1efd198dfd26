// Stand-in for the wallet SDK's missing internals: turns the profile's hex records into EMV records.
package com.sybetra.mtp;

final class RecordParser {
    private RecordParser() {
    }

    static EmvRecord[] parseRecords(String[] records) {
        if (records == null) {
            return null;
        }
        EmvRecord[] out = new EmvRecord[records.length];
        for (int i = 0; i < records.length; i++) {
            out[i] = new EmvRecord(records[i]);
        }
        return out;
    }
}
