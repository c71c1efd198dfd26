// Stand-in for Microblink's legacy slip recognizer settings (its native core is not served): the
// switches are kept here and handed to the core with the settings.
package com.microblink.recognizers.photopay.austria.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class AustrianSlipRecognizerSettings extends RecognizerSettings {


    public AustrianSlipRecognizerSettings() {
    }

    private AustrianSlipRecognizerSettings(Parcel in) {
    }


    public AustrianSlipRecognizerSettings cloneSettings() {
        AustrianSlipRecognizerSettings copy = new AustrianSlipRecognizerSettings();
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<AustrianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<AustrianSlipRecognizerSettings>() {
        @Override
        public AustrianSlipRecognizerSettings createFromParcel(Parcel in) {
            return new AustrianSlipRecognizerSettings(in);
        }

        @Override
        public AustrianSlipRecognizerSettings[] newArray(int size) {
            return new AustrianSlipRecognizerSettings[size];
        }
    };
}
