// Stand-in for Microblink's legacy recognition result base (its native core is not served):
// the result's named values live in a holder; a result made from a native result has an empty
// holder here, since no core fills it.
package com.microblink.recognizers;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

public abstract class BaseRecognitionResult implements Parcelable {
    private final ParcelState resultHolder;

    protected BaseRecognitionResult(long nativeContext, boolean owner, boolean strings) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(new Bundle());
            parcel.writeBooleanArray(new boolean[]{false, false});
            parcel.setDataPosition(0);
            resultHolder = new ParcelBundle(parcel);
        } finally {
            parcel.recycle();
        }
    }

    protected BaseRecognitionResult(Parcel in) {
        resultHolder = new ParcelBundle(in);
    }

    public ParcelState getResultHolder() {
        return resultHolder;
    }

    /** Nothing was read. */
    public boolean isEmpty() {
        return !resultHolder.isEnabled() || resultHolder.getKeys().isEmpty();
    }

    public boolean isValid() {
        return resultHolder.isValid();
    }

    public Set<String> getKeys() {
        return resultHolder.getKeys();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        resultHolder.writeToParcel(dest);
    }
}
