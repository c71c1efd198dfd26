package com.microblink.recognizers.photopay.croatia.slip;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

@SuppressLint("UnknownNullness")
public class CroatianSlipRecognizerSettings extends RecognizerSettings {

    private static native long nativeConstruct();

    /**
     * Creates a new CroatianSlipRecognizerSettings object with default settings.
     */
    public CroatianSlipRecognizerSettings() {
        // The Java object holds only the native pointer, so every getter and setter goes through a
        // native call.
        nativeContext = nativeConstruct();
    }

    private static native void nativeSetUseDataSanitization(long nativeContext, boolean useDataSanitization);

    /**
     * Sets whether data sanitization will be used when setting single character for field values.
     * @param useDataSanitization
     *      set whether data sanitization should be turned on
     */
    public void setUseDataSanitization(boolean useDataSanitization) {
        nativeSetUseDataSanitization(nativeContext, useDataSanitization);
    }

    private static native boolean nativeShouldUseDataSanitization(long nativeContext);

    /**
     * Returns whether setting single character to field will be sanitized depending on possible values
     * @return
     *      <code>true</code> if data sanitization is turned on, otherwise <code>false</code>
     */
    public boolean shouldUseDataSanitization() {
        return nativeShouldUseDataSanitization(nativeContext);
    }


    private static native void nativeSetReadPayerName(long nativeContext, boolean readPayerName);

    /**
     * Sets whether payer name will be read.
     * When setup is done, getPayerName() will obtain name of the payer.
     * @param readPayerName
     *      set whether payer name should be read
     */
    public void setReadPayerName(boolean readPayerName) {
        nativeSetReadPayerName(nativeContext, readPayerName);
    }

    private static native boolean nativeShouldReadPayerName(long nativeContext);

    /**
     * Returns whether payer name should be read.
     * @return
     *      <code>true</code> if payer name will be read, otherwise <code>false</code>
     */
    public boolean shouldReadPayerName() {
        return nativeShouldReadPayerName(nativeContext);
    }


    static private native void nativeSetReadPaymentDescription(long nativeContext, boolean readPaymentDescription);

    /**
     * Sets whether payment description should be read.
     * If set to true, payment description will be recognized and available by calling
     * getPaymentDescription() method of CroatianSlipRecognitionResult.
     *
     * @param readPaymentDescription
     *      set whether payment description should be read
     */
    public void setReadPaymentDescription(boolean readPaymentDescription) {
        nativeSetReadPaymentDescription(nativeContext, readPaymentDescription);
    }

    static private native boolean nativeShouldReadPaymentDescription(long nativeContext);

    /**
     * Returns whether payment description will be read.
     * @return
     *      <code>true</code> if payment description should be read, otherwise <code>false</code>
     */
    public boolean shouldReadPaymentDescription() {
        return nativeShouldReadPaymentDescription(nativeContext);
    }


    private static native long nativeClone(long nativeContext);

    @Override
    public CroatianSlipRecognizerSettings cloneSettings() {
        // Wraps the pointer returned by nativeClone in a new settings object.
        return new CroatianSlipRecognizerSettings(nativeClone(getNativeContext()));
    }

    /**
     * Returns the class clone
     * @return the class clone
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to cloneSettings, which declares no checked exception, so
        // CloneNotSupportedException is never thrown here.
        return cloneSettings();
    }

    /**
     * Takes over an already-built native context instead of constructing a new one.
     */
    private CroatianSlipRecognizerSettings(long clonedNativeSettingsContext) {
        this.nativeContext = clonedNativeSettingsContext;
    }

    /**
     * Writes three flags as bytes, 1 for true and 0 for false, in a fixed order: sanitization,
     * payer name, payment description. The parcel constructor reads them in the same order, so
     * adding a flag means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(nativeShouldUseDataSanitization(nativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldReadPayerName(nativeContext) ? (byte)1 : (byte)0);
        dest.writeByte(nativeShouldReadPaymentDescription(nativeContext) ? (byte)1 : (byte)0);
    }

    public static final Parcelable.Creator<CroatianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<CroatianSlipRecognizerSettings>() {
        @Override
        public CroatianSlipRecognizerSettings createFromParcel(Parcel source) {
            return new CroatianSlipRecognizerSettings(source);
        }

        @Override
        public CroatianSlipRecognizerSettings[] newArray(int size) {
            return new CroatianSlipRecognizerSettings[size];
        }
    };

    private CroatianSlipRecognizerSettings(Parcel source) {
        // Starts from native defaults, then overrides each flag from the parcel.
        this.nativeContext = nativeConstruct();

        // Any byte other than 1 reads as false.
        nativeSetUseDataSanitization(nativeContext, source.readByte() == (byte)1 ? true : false);
        nativeSetReadPayerName(nativeContext, source.readByte() == (byte)1 ? true : false);
        nativeSetReadPaymentDescription(nativeContext, source.readByte() == (byte)1 ? true : false);
    }

}
