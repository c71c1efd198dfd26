// Stand-in for Microblink's legacy slip result (its native core is not served): the fields the
// core read, by name, from the result holder.
package com.microblink.recognizers.photopay.kosovo.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

public class KosovoSlipRecognitionResult extends AmountCurrencyResult {
    public KosovoSlipRecognitionResult(long nativeContext, boolean owner, boolean strings) {
        super(nativeContext, owner, strings);
    }

    public KosovoSlipRecognitionResult(Parcel parcel) {
        super(parcel);
    }

    public String getPayerAccount() {
        return getResultHolder().getString("PayerAccount");
    }

    public String getReferenceNumber() {
        return getResultHolder().getString("Reference");
    }

    public String getUtilityID() {
        return getResultHolder().getString("UtilityID");
    }

    public static final Parcelable.Creator<KosovoSlipRecognitionResult> CREATOR = new Parcelable.Creator<KosovoSlipRecognitionResult>() {
        @Override
        public KosovoSlipRecognitionResult createFromParcel(Parcel in) {
            return new KosovoSlipRecognitionResult(in);
        }

        @Override
        public KosovoSlipRecognitionResult[] newArray(int size) {
            return new KosovoSlipRecognitionResult[size];
        }
    };
}
