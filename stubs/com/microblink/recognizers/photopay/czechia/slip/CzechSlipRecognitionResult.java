// Stand-in for Microblink's legacy slip result (its native core is not served): the fields the
// core read, by name, from the result holder.
package com.microblink.recognizers.photopay.czechia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

public class CzechSlipRecognitionResult extends AmountCurrencyResult {
    public CzechSlipRecognitionResult(long nativeContext, boolean owner, boolean strings) {
        super(nativeContext, owner, strings);
    }

    public CzechSlipRecognitionResult(Parcel parcel) {
        super(parcel);
    }

    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    public String getAccountPrefix() {
        return getResultHolder().getString("AccountPrefix");
    }

    public String getBankCode() {
        return getResultHolder().getString("BankCode");
    }

    public String getConstantSymbol() {
        return getResultHolder().getString("ConstantSymbol");
    }

    public String getSpecificSymbol() {
        return getResultHolder().getString("SpecificSymbol");
    }

    public String getVariableSymbol() {
        return getResultHolder().getString("VariableSymbol");
    }

    public static final Parcelable.Creator<CzechSlipRecognitionResult> CREATOR = new Parcelable.Creator<CzechSlipRecognitionResult>() {
        @Override
        public CzechSlipRecognitionResult createFromParcel(Parcel in) {
            return new CzechSlipRecognitionResult(in);
        }

        @Override
        public CzechSlipRecognitionResult[] newArray(int size) {
            return new CzechSlipRecognitionResult[size];
        }
    };
}
