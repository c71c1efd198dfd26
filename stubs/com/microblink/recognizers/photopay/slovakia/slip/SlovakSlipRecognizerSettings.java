// Stand-in for Microblink's legacy slip recognizer settings (its native core is not served): the
// switches are kept here and handed to the core with the settings.
package com.microblink.recognizers.photopay.slovakia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class SlovakSlipRecognizerSettings extends RecognizerSettings {
    private boolean readRecipientAddress;
    private boolean readRecipientName;

    public SlovakSlipRecognizerSettings() {
    }

    private SlovakSlipRecognizerSettings(Parcel in) {
        readRecipientAddress = in.readByte() != 0;
        readRecipientName = in.readByte() != 0;
    }

    public void setReadRecipientAddress(boolean value) {
        readRecipientAddress = value;
    }

    public boolean shouldReadRecipientAddress() {
        return readRecipientAddress;
    }

    public void setReadRecipientName(boolean value) {
        readRecipientName = value;
    }

    public boolean shouldReadRecipientName() {
        return readRecipientName;
    }

    public SlovakSlipRecognizerSettings clone() {
        SlovakSlipRecognizerSettings copy = new SlovakSlipRecognizerSettings();
        copy.readRecipientAddress = readRecipientAddress;
        copy.readRecipientName = readRecipientName;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(readRecipientAddress ? (byte) 1 : (byte) 0);
        dest.writeByte(readRecipientName ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<SlovakSlipRecognizerSettings> CREATOR = new Parcelable.Creator<SlovakSlipRecognizerSettings>() {
        @Override
        public SlovakSlipRecognizerSettings createFromParcel(Parcel in) {
            return new SlovakSlipRecognizerSettings(in);
        }

        @Override
        public SlovakSlipRecognizerSettings[] newArray(int size) {
            return new SlovakSlipRecognizerSettings[size];
        }
    };
}
