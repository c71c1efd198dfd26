// Stand-in for Microblink's legacy slip recognizer settings (its native core is not served): the
// switches are kept here and handed to the core with the settings.
package com.microblink.recognizers.photopay.belgium.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class BelgianSlipRecognizerSettings extends RecognizerSettings {
    private boolean freeFormReferenceEnabled;

    public BelgianSlipRecognizerSettings() {
    }

    private BelgianSlipRecognizerSettings(Parcel in) {
        freeFormReferenceEnabled = in.readByte() != 0;
    }

    public boolean isFreeFormReferenceEnabled() {
        return freeFormReferenceEnabled;
    }

    public void setFreeFormReferenceEnabled(boolean value) {
        freeFormReferenceEnabled = value;
    }

    public BelgianSlipRecognizerSettings cloneSettings() {
        BelgianSlipRecognizerSettings copy = new BelgianSlipRecognizerSettings();
        copy.freeFormReferenceEnabled = freeFormReferenceEnabled;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(freeFormReferenceEnabled ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<BelgianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<BelgianSlipRecognizerSettings>() {
        @Override
        public BelgianSlipRecognizerSettings createFromParcel(Parcel in) {
            return new BelgianSlipRecognizerSettings(in);
        }

        @Override
        public BelgianSlipRecognizerSettings[] newArray(int size) {
            return new BelgianSlipRecognizerSettings[size];
        }
    };
}
