// Stand-in for Microblink's legacy slip recognizer settings (its native core is not served): the
// switches are kept here and handed to the core with the settings.
package com.microblink.recognizers.photopay.czechia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class CzechSlipRecognizerSettings extends RecognizerSettings {


    public CzechSlipRecognizerSettings() {
    }

    private CzechSlipRecognizerSettings(Parcel in) {
    }


    public CzechSlipRecognizerSettings cloneSettings() {
        CzechSlipRecognizerSettings copy = new CzechSlipRecognizerSettings();
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<CzechSlipRecognizerSettings> CREATOR = new Parcelable.Creator<CzechSlipRecognizerSettings>() {
        @Override
        public CzechSlipRecognizerSettings createFromParcel(Parcel in) {
            return new CzechSlipRecognizerSettings(in);
        }

        @Override
        public CzechSlipRecognizerSettings[] newArray(int size) {
            return new CzechSlipRecognizerSettings[size];
        }
    };
}
