package com.jalnevel.sdk.unicredit.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result class for the Open Group Documents activity.
 *
 * <p>This result indicates whether the user opened the group documents.
 *
 * @see JalnevelActivityResult
 * @see com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode
 */
public class JalnevelOpenGroupDocumentsResult extends JalnevelActivityResult
        implements Parcelable {

    /** Whether the user opened the group documents. */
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

    public JalnevelOpenGroupDocumentsResult(Parcel in) {
        super(in);
        // A value of 1 is what writeToParcel emits for true, but any non-zero byte reads as true
        // here.
        opened = in.readByte() != 0;
    }

    /**
     * Parcelable creator for JalnevelOpenGroupDocumentsResult.
     * Used for parceling and unparceling instances of this class.
     */
    public static final Creator<JalnevelOpenGroupDocumentsResult> CREATOR
            = new Creator<JalnevelOpenGroupDocumentsResult>() {

        @Override
        public JalnevelOpenGroupDocumentsResult createFromParcel(Parcel parcel) {
            return new JalnevelOpenGroupDocumentsResult(parcel);
        }

        @Override
        public JalnevelOpenGroupDocumentsResult[] newArray(int size) {
            return new JalnevelOpenGroupDocumentsResult[size];
        }
    };

    /**
     * opened stays false until setOpened is called, so an untouched result is parceled as 0.
     */
    public JalnevelOpenGroupDocumentsResult() {
    }
}
