// Stand-in for Microblink's legacy slip result (its native core is not served): the fields the
// core read, by name, from the result holder.
package com.microblink.recognizers.photopay.netherlands.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

public class DutchSlipRecognitionResult extends AmountCurrencyResult {
    public DutchSlipRecognitionResult(long nativeContext, boolean owner, boolean strings) {
        super(nativeContext, owner, strings);
    }

    public DutchSlipRecognitionResult(Parcel parcel) {
        super(parcel);
    }

    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    public String getIBAN() {
        return getResultHolder().getString("IBAN");
    }

    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    public String getReferenceNumber() {
        return getResultHolder().getString("Reference");
    }

    public static final Parcelable.Creator<DutchSlipRecognitionResult> CREATOR = new Parcelable.Creator<DutchSlipRecognitionResult>() {
        @Override
        public DutchSlipRecognitionResult createFromParcel(Parcel in) {
            return new DutchSlipRecognitionResult(in);
        }

        @Override
        public DutchSlipRecognitionResult[] newArray(int size) {
            return new DutchSlipRecognitionResult[size];
        }
    };
}
