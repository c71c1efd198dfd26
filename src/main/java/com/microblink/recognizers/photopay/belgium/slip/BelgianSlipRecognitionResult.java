/*
 * Exposes the IBAN, recipient name and reference of a scanned Belgian payment slip, each read by
 * string key from the inherited result holder. The Parcel constructor is private, so CREATOR is
 * the only way to rebuild an instance from a Parcel, and writing defers entirely to
 * AmountCurrencyResult.
 */
package com.microblink.recognizers.photopay.belgium.slip;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

@SuppressLint("UnknownNullness")
public class BelgianSlipRecognitionResult extends AmountCurrencyResult {
    @Keep
    public BelgianSlipRecognitionResult(long nativeContext, boolean disabledTorch, boolean autofocusFailed) {
        super(nativeContext, disabledTorch, autofocusFailed);
    }

    private BelgianSlipRecognitionResult(Parcel parcel) {
        super(parcel);
    }

    public String getIBAN() {
        return getResultHolder().getString("IBAN");
    }

    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    public String getReference() {
        return getResultHolder().getString("Reference");
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing of its own: the parcel layout is whatever AmountCurrencyResult writes,
        // matching what the super Parcel constructor reads back.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<BelgianSlipRecognitionResult> CREATOR = new Parcelable.Creator<BelgianSlipRecognitionResult>() {
        @Override
        public BelgianSlipRecognitionResult createFromParcel(Parcel in) {
            return new BelgianSlipRecognitionResult(in);
        }

        @Override
        public BelgianSlipRecognitionResult[] newArray(int size) {
            return new BelgianSlipRecognitionResult[size];
        }
    };
}
