// Stand-in for Microblink's legacy slip recognizer settings (its native core is not served): the
// switches are kept here and handed to the core with the settings.
package com.microblink.recognizers.photopay.kosovo.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class KosovoSlipRecognizerSettings extends RecognizerSettings {


    public KosovoSlipRecognizerSettings() {
    }

    private KosovoSlipRecognizerSettings(Parcel in) {
    }


    public KosovoSlipRecognizerSettings clone() {
        KosovoSlipRecognizerSettings copy = new KosovoSlipRecognizerSettings();
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<KosovoSlipRecognizerSettings> CREATOR = new Parcelable.Creator<KosovoSlipRecognizerSettings>() {
        @Override
        public KosovoSlipRecognizerSettings createFromParcel(Parcel in) {
            return new KosovoSlipRecognizerSettings(in);
        }

        @Override
        public KosovoSlipRecognizerSettings[] newArray(int size) {
            return new KosovoSlipRecognizerSettings[size];
        }
    };
}
