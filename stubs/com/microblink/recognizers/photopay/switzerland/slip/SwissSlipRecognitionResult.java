// Stand-in for Microblink's legacy slip result (its native core is not served): the fields the
// core read, by name, from the result holder.
package com.microblink.recognizers.photopay.switzerland.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

public class SwissSlipRecognitionResult extends AmountCurrencyResult {
    public SwissSlipRecognitionResult(long nativeContext, boolean owner, boolean strings) {
        super(nativeContext, owner, strings);
    }

    public SwissSlipRecognitionResult(Parcel parcel) {
        super(parcel);
    }

    public String getCurrencyCode() {
        return getResultHolder().getString("CurrencyCode");
    }

    public String getOcrLineResult() {
        return getResultHolder().getString("OcrLineResult");
    }

    public String getReferenceNumber() {
        return getResultHolder().getString("Reference");
    }

    public String getSubscriberNumber() {
        return getResultHolder().getString("SubscriberNumber");
    }

    public static final Parcelable.Creator<SwissSlipRecognitionResult> CREATOR = new Parcelable.Creator<SwissSlipRecognitionResult>() {
        @Override
        public SwissSlipRecognitionResult createFromParcel(Parcel in) {
            return new SwissSlipRecognitionResult(in);
        }

        @Override
        public SwissSlipRecognitionResult[] newArray(int size) {
            return new SwissSlipRecognitionResult[size];
        }
    };
}
