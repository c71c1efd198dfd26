package com.jalnevel.sdk.unicredit.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result class for the Change Security Context activity.
 *
 * <p>This result indicates whether the authentication security context
 * was successfully changed.
 *
 * @see JalnevelActivityResult
 * @see com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode
 */
public class JalnevelChangeSecurityContextResult extends JalnevelActivityResult
        implements Parcelable {

    /** Whether the security context was successfully changed. */
    public boolean contextChanged;

    public void setContextChanged(boolean contextChanged) {
        this.contextChanged = contextChanged;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // The flag travels as one byte, 1 or 0. The constructor treats any non-zero byte as true.
        parcel.writeByte((byte) (contextChanged ? 1 : 0));
    }

    public JalnevelChangeSecurityContextResult(Parcel in) {
        super(in);
        // Read after super(in) has consumed the result name, matching the write order.
        contextChanged = in.readByte() != 0;
    }

    /**
     * Parcelable creator for JalnevelChangeSecurityContextResult.
     * Used for parceling and unparceling instances of this class.
     */
    public static final Creator<JalnevelChangeSecurityContextResult> CREATOR
            = new Creator<JalnevelChangeSecurityContextResult>() {

        @Override
        public JalnevelChangeSecurityContextResult createFromParcel(Parcel parcel) {
            return new JalnevelChangeSecurityContextResult(parcel);
        }

        @Override
        public JalnevelChangeSecurityContextResult[] newArray(int size) {
            return new JalnevelChangeSecurityContextResult[size];
        }
    };

    /**
     * contextChanged stays false until setContextChanged is called.
     */
    public JalnevelChangeSecurityContextResult() {
    }
}
