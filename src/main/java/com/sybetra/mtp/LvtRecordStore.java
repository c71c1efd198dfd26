package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of LVT records and the time of the last change, serialized with Gson and stored
 * under the LVT_RECORDS file type.
 */
class LvtRecordStore implements JsonSerializable {

    @SerializedName("timestampModified")
    private long timestampModified;

    @SerializedName("lvtRecords")
    private List<LvtRecord> lvtRecords;

    /**
     * A missing lvtRecords field in parsed JSON leaves this empty list in place.
     */
    public LvtRecordStore() {
        this.lvtRecords = new ArrayList<>();
    }

    /**
     * The modification time is taken from the record's own timestamp, not the clock, so passing an
     * older timestamp moves it backwards.
     */
    public void addRecord(String atc, int result, long tranAmount, long timestamp) {
        lvtRecords.add(new LvtRecord(atc, result, tranAmount, timestamp));
        this.timestampModified = timestamp;
    }

    /**
     * Clears all records as well, stamps the current time and returns it.
     */
    public long resetTimestamp() {
        this.lvtRecords.clear();
        this.timestampModified = System.currentTimeMillis();
        return timestampModified;
    }

    public long getTimestampModified() {
        return timestampModified;
    }

    public List<LvtRecord> getLvtRecords() {
        return lvtRecords;
    }

    @Override
    public StorageFileType getStorageType() {
        return StorageFileType.LVT_RECORDS;
    }

    @Override
    public String toJson(Gson gson) {
        return gson.toJson(this);
    }
}
