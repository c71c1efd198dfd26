package com.jalnevel.sdk.unicredit.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result class for the Personal Data activity.
 *
 * <p>This result indicates whether the user confirmed their personal data.
 *
 * @see JalnevelActivityResult
 * @see com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode
 */
public class JalnevelPersonalDataResult extends JalnevelActivityResult
        implements Parcelable {

    /** Whether the user confirmed their personal data. */
    public boolean confirmed;

    public boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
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
        parcel.writeByte((byte) (confirmed ? 1 : 0));
    }

    public JalnevelPersonalDataResult(Parcel in) {
        super(in);
        // A value of 1 is what writeToParcel emits for true, but any non-zero byte reads as true
        // here.
        confirmed = in.readByte() != 0;
    }

    /**
     * Parcelable creator for JalnevelPersonalDataResult.
     * Used for parceling and unparceling instances of this class.
     */
    public static final Creator<JalnevelPersonalDataResult> CREATOR
            = new Creator<JalnevelPersonalDataResult>() {

        @Override
        public JalnevelPersonalDataResult createFromParcel(Parcel parcel) {
            return new JalnevelPersonalDataResult(parcel);
        }

        @Override
        public JalnevelPersonalDataResult[] newArray(int size) {
            return new JalnevelPersonalDataResult[size];
        }
    };

    /**
     * confirmed stays false until setConfirmed is called, so an untouched result is parceled as 0.
     */
    public JalnevelPersonalDataResult() {
    }
}
