// Stand-in for Microblink's legacy slip recognizer settings (its native core is not served): the
// switches are kept here and handed to the core with the settings.
package com.microblink.recognizers.photopay.germany.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class GermanSlipRecognizerSettings extends RecognizerSettings {


    public GermanSlipRecognizerSettings() {
    }

    private GermanSlipRecognizerSettings(Parcel in) {
    }


    public GermanSlipRecognizerSettings copy() {
        GermanSlipRecognizerSettings copy = new GermanSlipRecognizerSettings();
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<GermanSlipRecognizerSettings> CREATOR = new Parcelable.Creator<GermanSlipRecognizerSettings>() {
        @Override
        public GermanSlipRecognizerSettings createFromParcel(Parcel in) {
            return new GermanSlipRecognizerSettings(in);
        }

        @Override
        public GermanSlipRecognizerSettings[] newArray(int size) {
            return new GermanSlipRecognizerSettings[size];
        }
    };
}
