// Stand-in for Microblink's legacy slip recognizer settings (its native core is not served): the
// switches are kept here and handed to the core with the settings.
package com.microblink.recognizers.photopay.netherlands.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class DutchSlipRecognizerSettings extends RecognizerSettings {
    private boolean extractRecipientName;
    private float ocrLineDetectionStartPercentage;

    public DutchSlipRecognizerSettings() {
    }

    private DutchSlipRecognizerSettings(Parcel in) {
        extractRecipientName = in.readByte() != 0;
        ocrLineDetectionStartPercentage = in.readFloat();
    }

    public void setExtractRecipientName(boolean value) {
        extractRecipientName = value;
    }

    public boolean shouldExtractRecipientName() {
        return extractRecipientName;
    }

    public float getOcrLineDetectionStartPercentage() {
        return ocrLineDetectionStartPercentage;
    }

    public void setOcrLineDetectionStartPercentage(float value) {
        ocrLineDetectionStartPercentage = value;
    }

    public DutchSlipRecognizerSettings clone() {
        DutchSlipRecognizerSettings copy = new DutchSlipRecognizerSettings();
        copy.extractRecipientName = extractRecipientName;
        copy.ocrLineDetectionStartPercentage = ocrLineDetectionStartPercentage;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(extractRecipientName ? (byte) 1 : (byte) 0);
        dest.writeFloat(ocrLineDetectionStartPercentage);
    }

    public static final Parcelable.Creator<DutchSlipRecognizerSettings> CREATOR = new Parcelable.Creator<DutchSlipRecognizerSettings>() {
        @Override
        public DutchSlipRecognizerSettings createFromParcel(Parcel in) {
            return new DutchSlipRecognizerSettings(in);
        }

        @Override
        public DutchSlipRecognizerSettings[] newArray(int size) {
            return new DutchSlipRecognizerSettings[size];
        }
    };
}
