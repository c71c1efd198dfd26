package com.jalnevel.sdk.unicredit.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result class for the Open Single Document activity.
 *
 * <p>This result indicates whether the user opened a single document.
 *
 * @see JalnevelActivityResult
 * @see com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode
 */
public class JalnevelOpenSingleDocumentResult extends JalnevelActivityResult
        implements Parcelable {

    /** Whether the user opened the document. */
    public boolean opened;

    public boolean getOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Written after the result name. The constructor reads it in the same position and treats
        // any non-zero byte as true.
        parcel.writeByte((byte) (opened ? 1 : 0));
    }

    public JalnevelOpenSingleDocumentResult(Parcel in) {
        super(in);
        // A value of 1 is what writeToParcel emits for true, but any non-zero byte reads as true
        // here.
        opened = in.readByte() != 0;
    }

    /**
     * Parcelable creator for JalnevelOpenSingleDocumentResult.
     * Used for parceling and unparceling instances of this class.
     */
    public static final Creator<JalnevelOpenSingleDocumentResult> CREATOR
            = new Creator<JalnevelOpenSingleDocumentResult>() {

        @Override
        public JalnevelOpenSingleDocumentResult createFromParcel(Parcel parcel) {
            return new JalnevelOpenSingleDocumentResult(parcel);
        }

        @Override
        public JalnevelOpenSingleDocumentResult[] newArray(int size) {
            return new JalnevelOpenSingleDocumentResult[size];
        }
    };

    /**
     * opened stays false until setOpened is called, so an untouched result is parceled as 0.
     */
    public JalnevelOpenSingleDocumentResult() {
    }
}
