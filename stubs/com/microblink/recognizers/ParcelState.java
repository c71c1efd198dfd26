// Stand-in for Microblink's legacy result holder interface: named values of a recognition
// result, written to and read from a parcel.
package com.microblink.recognizers;

import android.os.Parcel;

import java.util.Set;

public interface ParcelState {
    boolean isValid();

    boolean isEnabled();

    Set<String> getKeys();

    void writeToParcel(Parcel dest);

    String getString(String key);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    Object get(String name);
}
