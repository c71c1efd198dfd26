// Stand-in for Microblink's legacy slip recognizer settings (its native core is not served): the
// switches are kept here and handed to the core with the settings.
package com.microblink.recognizers.photopay.slovenia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class SlovenianSlipRecognizerSettings extends RecognizerSettings {
    private boolean readPaymentDescription;
    private boolean readRecipientName;

    public SlovenianSlipRecognizerSettings() {
    }

    private SlovenianSlipRecognizerSettings(Parcel in) {
        readPaymentDescription = in.readByte() != 0;
        readRecipientName = in.readByte() != 0;
    }

    public void setReadPaymentDescription(boolean value) {
        readPaymentDescription = value;
    }

    public boolean shouldReadPaymentDescription() {
        return readPaymentDescription;
    }

    public void setReadRecipientName(boolean value) {
        readRecipientName = value;
    }

    public boolean shouldReadRecipientName() {
        return readRecipientName;
    }

    public SlovenianSlipRecognizerSettings clone() {
        SlovenianSlipRecognizerSettings copy = new SlovenianSlipRecognizerSettings();
        copy.readPaymentDescription = readPaymentDescription;
        copy.readRecipientName = readRecipientName;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(readPaymentDescription ? (byte) 1 : (byte) 0);
        dest.writeByte(readRecipientName ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<SlovenianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<SlovenianSlipRecognizerSettings>() {
        @Override
        public SlovenianSlipRecognizerSettings createFromParcel(Parcel in) {
            return new SlovenianSlipRecognizerSettings(in);
        }

        @Override
        public SlovenianSlipRecognizerSettings[] newArray(int size) {
            return new SlovenianSlipRecognizerSettings[size];
        }
    };
}
