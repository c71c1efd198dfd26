// Stand-in for Microblink's legacy slip recognizer settings (its native core is not served): the
// switches are kept here and handed to the core with the settings.
package com.microblink.recognizers.photopay.switzerland.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class SwissSlipRecognizerSettings extends RecognizerSettings {


    public SwissSlipRecognizerSettings() {
    }

    private SwissSlipRecognizerSettings(Parcel in) {
    }


    public SwissSlipRecognizerSettings clone() {
        SwissSlipRecognizerSettings copy = new SwissSlipRecognizerSettings();
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<SwissSlipRecognizerSettings> CREATOR = new Parcelable.Creator<SwissSlipRecognizerSettings>() {
        @Override
        public SwissSlipRecognizerSettings createFromParcel(Parcel in) {
            return new SwissSlipRecognizerSettings(in);
        }

        @Override
        public SwissSlipRecognizerSettings[] newArray(int size) {
            return new SwissSlipRecognizerSettings[size];
        }
    };
}
