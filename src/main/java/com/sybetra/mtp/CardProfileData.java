/*
 * Gson model holding a card profile and its ICC key-encryption key, built from raw JSON bytes by
 * fromBytes.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

class CardProfileData extends BaseModel {

    @SerializedName("cardProfile")
    private CardProfile cardProfile;

    @SerializedName("iccKek")
    private CryptoKey iccKek;

    public CardProfileData() {
    }

    /**
     * Decodes the bytes with the platform default charset, since the reader is given none, and
     * closes the reader afterwards; data must not be null.
     */
    public static CardProfileData fromBytes(Gson gson, byte[] data) throws IOException {
        CardProfileData cardProfileData;

        try (Reader reader = new InputStreamReader(new ByteArrayInputStream(data))) {
            cardProfileData = gson.fromJson(reader, CardProfileData.class);
        }

        return cardProfileData;
    }

    public CardProfile getCardProfile() {
        return cardProfile;
    }

    public CryptoKey getIccKek() {
        return iccKek;
    }

    /**
     * Returns an empty string, so logging an instance shows none of its fields.
     */
    @Override
    public String toString() {
        return "";
    }

}
