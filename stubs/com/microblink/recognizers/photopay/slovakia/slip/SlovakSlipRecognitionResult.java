// Stand-in for Microblink's legacy slip result (its native core is not served): the fields the
// core read, by name, from the result holder.
package com.microblink.recognizers.photopay.slovakia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

public class SlovakSlipRecognitionResult extends AmountCurrencyResult {
    public SlovakSlipRecognitionResult(long nativeContext, boolean owner, boolean strings) {
        super(nativeContext, owner, strings);
    }

    public SlovakSlipRecognitionResult(Parcel parcel) {
        super(parcel);
    }

    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    public String getConstantSymbol() {
        return getResultHolder().getString("ConstantSymbol");
    }

    public String getRecipientAddress() {
        return getResultHolder().getString("RecipientAddress");
    }

    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    public String getReferenceNumber() {
        return getResultHolder().getString("Reference");
    }

    public String getSpecificSymbol() {
        return getResultHolder().getString("SpecificSymbol");
    }

    public String getVariableSymbol() {
        return getResultHolder().getString("VariableSymbol");
    }

    public static final Parcelable.Creator<SlovakSlipRecognitionResult> CREATOR = new Parcelable.Creator<SlovakSlipRecognitionResult>() {
        @Override
        public SlovakSlipRecognitionResult createFromParcel(Parcel in) {
            return new SlovakSlipRecognitionResult(in);
        }

        @Override
        public SlovakSlipRecognitionResult[] newArray(int size) {
            return new SlovakSlipRecognitionResult[size];
        }
    };
}
