// Stand-in for Microblink's documentation base of its recognizer templates: nothing to write.
package com.microblink.util;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class NativeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
