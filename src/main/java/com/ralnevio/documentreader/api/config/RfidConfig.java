/*
 * Parcelable holder for a single float, the minimum confidence, passed between Android components.
 */
package com.ralnevio.documentreader.api.config;

import android.os.Parcel;
import android.os.Parcelable;

public class RfidConfig implements Parcelable {

    /**
     * The only constructor overwrites this -1 with the parcel's value.
     */
    public float minConfidence = -1;

    public RfidConfig(Parcel in) {
        // Must read in the same order that writeToParcel writes.
        minConfidence = in.readFloat();
    }

    /**
     * Returns the minimum confidence value.
     */
    public float getMinConfidence() {
        return minConfidence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(minConfidence);
    }

    /**
     * Android uses CREATOR to rebuild instances from a parcel and to allocate typed arrays.
     */
    public static final Creator<RfidConfig> CREATOR = new Creator<RfidConfig>() {
        @Override
        public RfidConfig createFromParcel(Parcel in) {
            return new RfidConfig(in);
        }

        @Override
        public RfidConfig[] newArray(int size) {
            return new RfidConfig[size];
        }
    };
}
