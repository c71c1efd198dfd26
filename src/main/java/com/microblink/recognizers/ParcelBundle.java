/*
 * Holds recognition state read from a Parcel: an Android Bundle of keyed values plus an enabled
 * flag and a validity flag, served through the ParcelState accessors. The constructor and
 * writeToParcel use the same order, the bundle first and then a two-element boolean array, so both
 * sides must change together.
 */
package com.microblink.recognizers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;

import java.util.Set;

/**
 * Class that represents parcel equivalent of {@link Bundle}.
 */
@Deprecated
@SuppressLint("UnknownNullness")
class ParcelBundle implements ParcelState {

    private Bundle bundle;

    private boolean enabled = false;

    private boolean valid = true;

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public Set<String> getKeys() {
        return bundle.keySet();
    }

    public ParcelBundle(Parcel source) {
        bundle = source.readBundle(ParcelBundle.class.getClassLoader());
        // Setting the loader on the bundle itself lets values it unparcels later, such as through
        // get(), resolve classes from this package's loader.
        bundle.setClassLoader(ParcelBundle.class.getClassLoader());
        // readBooleanArray needs an array of the written length; writeToParcel always writes
        // exactly two flags, enabled then valid, which overwrite the field defaults.
        boolean[] flags = new boolean[2];
        source.readBooleanArray(flags);
        enabled = flags[0];
        valid = flags[1];
    }
    @Override
    public void writeToParcel(Parcel dest) {
        dest.writeBundle(bundle);
        dest.writeBooleanArray(new boolean[]{enabled, valid});
    }

    @Override
    public String getString(String key) {
        return bundle.getString(key);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    @Override
    public Object get(String name) {
        return bundle.get(name);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
