// Stand-in for Microblink's legacy slip result (its native core is not served): the fields the
// core read, by name, from the result holder.
package com.microblink.recognizers.photopay.hungary.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

public class HungarianSlipRecognitionResult extends AmountCurrencyResult {
    public HungarianSlipRecognitionResult(long nativeContext, boolean owner, boolean strings) {
        super(nativeContext, owner, strings);
    }

    public HungarianSlipRecognitionResult(Parcel parcel) {
        super(parcel);
    }

    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    public String getBankCode() {
        return getResultHolder().getString("BankCode");
    }

    public String getPayerAccountNumber() {
        return getResultHolder().getString("PayerAccount");
    }

    public String getPayerBankCode() {
        return getResultHolder().getString("PayerBankCode");
    }

    public String getPayerID() {
        return getResultHolder().getString("PayerID");
    }

    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    public static final Parcelable.Creator<HungarianSlipRecognitionResult> CREATOR = new Parcelable.Creator<HungarianSlipRecognitionResult>() {
        @Override
        public HungarianSlipRecognitionResult createFromParcel(Parcel in) {
            return new HungarianSlipRecognitionResult(in);
        }

        @Override
        public HungarianSlipRecognitionResult[] newArray(int size) {
            return new HungarianSlipRecognitionResult[size];
        }
    };
}
