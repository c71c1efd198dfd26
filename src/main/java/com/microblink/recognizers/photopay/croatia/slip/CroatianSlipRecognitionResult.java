/*
 * Exposes the fields of a scanned Croatian payment slip, split into recipient and payer account
 * data, reference models and payment description, each read by string key from the result holder
 * inherited from AmountCurrencyResult. getSlipID turns the holder's textual slip identifier into a
 * CroatianSlipId, and CREATOR with the public Parcel constructor rebuilds results sent through a
 * Parcel.
 */
package com.microblink.recognizers.photopay.croatia.slip;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;
import com.microblink.recognizers.photopay.croatia.CroatianSlipId;

@SuppressLint("UnknownNullness")
public class CroatianSlipRecognitionResult extends AmountCurrencyResult {

    @Keep
    public CroatianSlipRecognitionResult(long nativeContext, boolean disabledTorch, boolean autofocusFailed) {
        super(nativeContext, disabledTorch, autofocusFailed);
    }

    public CroatianSlipRecognitionResult(Parcel parcel) {
        super(parcel);
    }

    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    public String getBankCode() {
        return getResultHolder().getString("BankCode");
    }

    public String getIBAN() {
        return getResultHolder().getString("IBAN");
    }

    public String getPayerAccountNumber() {
        return getResultHolder().getString("PayerAccount");
    }

    public String getPayerBankCode() {
        return getResultHolder().getString("PayerBankCode");
    }

    public String getPayerIBAN() {
        return getResultHolder().getString("PayerIBAN");
    }

    public String getPayerName() {
        return getResultHolder().getString("PayerName");
    }

    public String getPayerReferenceModel() {
        return getResultHolder().getString("PayerReferenceModel");
    }

    public String getPayerReferenceNumber() {
        return getResultHolder().getString("PayerReference");
    }

    public String getPaymentDescription() {
        return getResultHolder().getString("PaymentDescription");
    }

    public String getPaymentDescriptionCode() {
        return getResultHolder().getString("PaymentDescriptionCode");
    }

    public String getPurposeCode() {
        return getResultHolder().getString("PurposeCode");
    }

    public String getReferenceModel() {
        return getResultHolder().getString("ReferenceModel");
    }

    public String getReferenceNumber() {
        return getResultHolder().getString("Reference");
    }

    /**
     * Matches the stored text exactly and case-sensitively against four labels; for example "HUB3
     * left part" gives HUB3_LEFT, while "hub3 left part", a missing value or any other text gives
     * null, so callers must handle null.
     */
    public CroatianSlipId getSlipID() {
        String id = getResultHolder().getString("SlipID");
        // Calling equals on the literal keeps a null id from throwing.
        if ("HUB1 right part".equals(id)) {
            return CroatianSlipId.HUB1_RIGHT;
        } else if ("HUB1 left part".equals(id)) {
            return CroatianSlipId.HUB1_LEFT;
        } else if ("HUB3 left part".equals(id)) {
            return CroatianSlipId.HUB3_LEFT;
        } else if ("HUB3 right part".equals(id)) {
            return CroatianSlipId.HUB3_RIGHT;
        } else {
            return null;
        }
    }

    /**
     * Restores a result through the public Parcel constructor; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<CroatianSlipRecognitionResult> CREATOR = new Parcelable.Creator<CroatianSlipRecognitionResult>() {
        @Override
        public CroatianSlipRecognitionResult createFromParcel(Parcel in) {
            return new CroatianSlipRecognitionResult(in);
        }

        @Override
        public CroatianSlipRecognitionResult[] newArray(int size) {
            return new CroatianSlipRecognitionResult[size];
        }
    };
}
