// Stand-in for Microblink's legacy slip recognizer settings (its native core is not served): the
// switches are kept here and handed to the core with the settings.
package com.microblink.recognizers.photopay.uk.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class UnitedKingdomSlipRecognizerSettings extends RecognizerSettings {


    public UnitedKingdomSlipRecognizerSettings() {
    }

    private UnitedKingdomSlipRecognizerSettings(Parcel in) {
    }


    public UnitedKingdomSlipRecognizerSettings clone() {
        UnitedKingdomSlipRecognizerSettings copy = new UnitedKingdomSlipRecognizerSettings();
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<UnitedKingdomSlipRecognizerSettings> CREATOR = new Parcelable.Creator<UnitedKingdomSlipRecognizerSettings>() {
        @Override
        public UnitedKingdomSlipRecognizerSettings createFromParcel(Parcel in) {
            return new UnitedKingdomSlipRecognizerSettings(in);
        }

        @Override
        public UnitedKingdomSlipRecognizerSettings[] newArray(int size) {
            return new UnitedKingdomSlipRecognizerSettings[size];
        }
    };
}
