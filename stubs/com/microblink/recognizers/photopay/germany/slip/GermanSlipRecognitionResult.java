// Stand-in for Microblink's legacy slip result (its native core is not served): the fields the
// core read, by name, from the result holder.
package com.microblink.recognizers.photopay.germany.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

public class GermanSlipRecognitionResult extends AmountCurrencyResult {
    public GermanSlipRecognitionResult(long nativeContext, boolean owner, boolean strings) {
        super(nativeContext, owner, strings);
    }

    public GermanSlipRecognitionResult(Parcel parcel) {
        super(parcel);
    }

    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    public String getBLZ() {
        return getResultHolder().getString("BLZ");
    }

    public String getIBAN() {
        return getResultHolder().getString("IBAN");
    }

    public String getPaymentDescription() {
        return getResultHolder().getString("PaymentDescription");
    }

    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    public String getReferenceNumber() {
        return getResultHolder().getString("Reference");
    }

    public static final Parcelable.Creator<GermanSlipRecognitionResult> CREATOR = new Parcelable.Creator<GermanSlipRecognitionResult>() {
        @Override
        public GermanSlipRecognitionResult createFromParcel(Parcel in) {
            return new GermanSlipRecognitionResult(in);
        }

        @Override
        public GermanSlipRecognitionResult[] newArray(int size) {
            return new GermanSlipRecognitionResult[size];
        }
    };
}
