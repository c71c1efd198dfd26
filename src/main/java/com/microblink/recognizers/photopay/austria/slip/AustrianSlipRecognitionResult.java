/*
 * Exposes the fields of a scanned Austrian payment slip as getters, each reading one string key
 * from the result holder inherited from AmountCurrencyResult. Instances come either from native
 * code through the kept constructor or from a Parcel through CREATOR.
 */
package com.microblink.recognizers.photopay.austria.slip;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

@SuppressLint("UnknownNullness")
public class AustrianSlipRecognitionResult extends AmountCurrencyResult {
    @Keep
    public AustrianSlipRecognitionResult(long nativeContext, boolean disabledTorch, boolean autofocusFailed) {
        super(nativeContext, disabledTorch, autofocusFailed);
    }

    public AustrianSlipRecognitionResult(Parcel parcel) {
        super(parcel);
    }

    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    public String getBLZ() {
        return getResultHolder().getString("BankCode");
    }

    /**
     * Reads the key "Belegart", while getBelegart reads "FormID", so the two getters return
     * different values.
     */
    public String getBelegNummer() {
        return getResultHolder().getString("Belegart");
    }

    /**
     * 0 is the default handed to the holder for a missing FormID value.
     */
    public int getBelegart() {
        return getResultHolder().getInt("FormID", 0);
    }

    public String getCustomerData() {
        return getResultHolder().getString("CustomerData");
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

    public String getTaxNumber() {
        return getResultHolder().getString("TaxNumber");
    }

    /**
     * Rebuilds results through the public Parcel constructor; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<AustrianSlipRecognitionResult> CREATOR = new Parcelable.Creator<AustrianSlipRecognitionResult>() {
        @Override
        public AustrianSlipRecognitionResult createFromParcel(Parcel in) {
            return new AustrianSlipRecognitionResult(in);
        }

        @Override
        public AustrianSlipRecognitionResult[] newArray(int size) {
            return new AustrianSlipRecognitionResult[size];
        }
    };
}
