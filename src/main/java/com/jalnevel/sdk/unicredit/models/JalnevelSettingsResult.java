package com.jalnevel.sdk.unicredit.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result class for the Settings activity.
 *
 * <p>The result code is the only field used to determine the outcome.
 *
 * @see JalnevelActivityResult
 * @see com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode
 */
public class JalnevelSettingsResult extends JalnevelActivityResult implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the result name is parceled, since this class adds no fields of its own.
        super.writeToParcel(parcel, i);
    }

    /**
     * Reads the result name and nothing more, matching writeToParcel. No empty constructor is
     * declared, so instances come only from a Parcel.
     */
    public JalnevelSettingsResult(Parcel in) {
        super(in);
    }

    /**
     * Parcelable creator for JalnevelSettingsResult.
     * Used for parceling and unparceling instances of this class.
     */
    public static final Creator<JalnevelSettingsResult> CREATOR
            = new Creator<JalnevelSettingsResult>() {

        @Override
        public JalnevelSettingsResult createFromParcel(Parcel parcel) {
            return new JalnevelSettingsResult(parcel);
        }

        @Override
        public JalnevelSettingsResult[] newArray(int size) {
            return new JalnevelSettingsResult[size];
        }
    };
}
