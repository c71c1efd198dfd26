// Stand-in for Microblink's legacy slip recognizer settings (its native core is not served): the
// switches are kept here and handed to the core with the settings.
package com.microblink.recognizers.photopay.hungary.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class HungarianSlipRecognizerSettings extends RecognizerSettings {
    private boolean readRecipientName;

    public HungarianSlipRecognizerSettings() {
    }

    private HungarianSlipRecognizerSettings(Parcel in) {
        readRecipientName = in.readByte() != 0;
    }

    public void setReadRecipientName(boolean value) {
        readRecipientName = value;
    }

    public boolean shouldReadRecipientName() {
        return readRecipientName;
    }

    public HungarianSlipRecognizerSettings clone() {
        HungarianSlipRecognizerSettings copy = new HungarianSlipRecognizerSettings();
        copy.readRecipientName = readRecipientName;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(readRecipientName ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<HungarianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<HungarianSlipRecognizerSettings>() {
        @Override
        public HungarianSlipRecognizerSettings createFromParcel(Parcel in) {
            return new HungarianSlipRecognizerSettings(in);
        }

        @Override
        public HungarianSlipRecognizerSettings[] newArray(int size) {
            return new HungarianSlipRecognizerSettings[size];
        }
    };
}
