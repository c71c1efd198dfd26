/*
 * Holds the transaction credentials array from a JSON response. parse decodes the raw bytes with
 * the Gson passed in, creating a new instance, and the getter returns the array as it was parsed.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

class CredentialsResponse extends BaseModel {

    // region Fields

    @SerializedName("transactionCredentials")
    private TransactionCredential[] transactionCredentials;

    // endregion

    // region Constructor

    public CredentialsResponse() {

    }

    // endregion

    // region Getters

    public TransactionCredential[] getTransactionCredentials() {
        // Null when the JSON had no transactionCredentials key, since Gson leaves absent fields
        // unset.
        return transactionCredentials;
    }

    // endregion

    // region Public methods

    public static CredentialsResponse parse(final Gson gson, final byte[] response) throws IOException {
        // The reader decodes with the platform default charset, and try-with-resources closes it
        // even when Gson throws.
        try (Reader r = new InputStreamReader(new ByteArrayInputStream(response))) {
            return gson.fromJson(r, CredentialsResponse.class);
        }
    }

    // endregion

    //region Overridden methods

    @Override
    public String toString() {
        // Returns an empty string, so printing this object shows none of the credentials.
        return "";
    }

    // endregion
}
