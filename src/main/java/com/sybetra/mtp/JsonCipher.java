/*
 * Encrypts request JSON and decrypts response text with the stored session code, transport key and
 * MAC key, delegating the cryptography to ConnectionConfig. encrypt() checks each stored piece in
 * order and throws ApiException2 naming the first missing one. It then takes the next persisted
 * counter and returns the Base64 result as a JSON string primitive. decrypt() runs the same
 * lookups, hands the text to combineKeyQuad and returns the plaintext as a CryptoKey. Both clear
 * the session keys after success.
 */
package com.sybetra.mtp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

class JsonCipher implements RequestCipher {

    private static final String LOG_TAG = "s8";

    private final LocalDataStore service;
    private final ConnectionConfig crypto;

    public JsonCipher(LocalDataStore service, ConnectionConfig crypto) {
        this.service = service;
        this.crypto = crypto;
    }

    public JsonElement encrypt(JsonElement value) throws MeaCryptoException, StorageException, ApiException2 {
        JsonUtils.prettyPrintJson(value.toString(), 0);
        if (service == null) {
            throw new ApiException2("Lde service is null.");
        }
        CryptoKey sessionKey = service.getSessionKey();
        if (sessionKey == null || sessionKey.isEmpty()) {
            throw new ApiException2("Wallet session code is null encrypting request JSON data.");
        }
        MobileKeyset mobileKeyset = service.getMobileKeys();
        if (mobileKeyset == null) {
            throw new ApiException2("Wallet keys JSON is null.");
        }
        WalletKeySet walletKeySet = mobileKeyset.getWalletKeySet();
        if (walletKeySet == null) {
            throw new ApiException2("Wallet keyset is null encrypting request JSON data.");
        }

        Keys keys = walletKeySet.getSessionKeys();
        if (keys == null) {
            throw new ApiException2("Wallet keys variable is null encrypting request JSON data.");
        }
        CryptoKey transportKey = keys.getTransportKey();
        if (transportKey == null) {
            throw new ApiException2("Transport key is null encrypting request JSON data.");
        }
        CryptoKey macKey = keys.getMacKey();
        if (macKey == null) {
            throw new ApiException2("Mac key is null encrypting request JSON data.");
        }
        // The counter is stored before encryption runs, so a failed encryption still uses up that
        // value.
        String encryptedData = encryptString(value.toString(), transportKey, macKey, sessionKey, nextCounter());
        if (encryptedData == null) {
            SdkLogger.logWithErrorCode(LOG_TAG, 301, "Failed to encrypt request JSON data, encrypted data is null.");
            throw new ApiException2("Encrypted data is null.");
        }
        JsonPrimitive result = new JsonPrimitive(encryptedData);
        // Session keys are cleared only on success; an exception thrown above leaves them as they
        // were.
        keys.clear();
        return result;
    }

    public CryptoKey decrypt(String value) throws MeaCryptoException, StorageException, InvalidInputException, ApiException2 {
        // Null or empty input is rejected with InvalidInputException rather than ApiException2,
        // and so is a missing session code.
        if (TextUtils.isEmpty(value)) {
            throw new InvalidInputException("JSON string is empty decrypting response JSON data.");
        }

        CryptoKey sessionKey = service.getSessionKey();
        if (sessionKey == null || sessionKey.isEmpty()) {
            throw new InvalidInputException("Wallet session code is null decrypting response JSON data.");
        }
        // Works from the result of CryptoKey.copy and clears that result at the end, rather than
        // the object returned by the store.
        sessionKey = CryptoKey.copy(sessionKey);

        MobileKeyset mobileKeyset = service.getMobileKeys();
        WalletKeySet walletKeySet = mobileKeyset.getWalletKeySet();
        if (walletKeySet == null) {
            throw new ApiException2("Wallet keyset is null decrypting response JSON data.");
        }

        CryptoKey transportKey = walletKeySet.getSessionKeys().getTransportKey();
        if (transportKey == null) {
            throw new ApiException2("Transport key is null decrypting response JSON data.");
        }

        CryptoKey macKey = walletKeySet.getSessionKeys().getMacKey();
        if (macKey == null) {
            throw new ApiException2("Mac key is null decrypting response JSON data.");
        }

        CryptoKey decryptedData = decryptString(value, transportKey, macKey, sessionKey);
        if (decryptedData == null) {
            throw new ApiException2("Decrypted plaintext data is null after decrypting response JSON data.");
        }
        sessionKey.clear();
        walletKeySet.getSessionKeys().clear();
        return decryptedData;
    }

    /**
     * Reads the stored counter, adds one and saves it before returning, so each call yields a new
     * value: a stored 7 is saved and returned as 8.
     */
    private int nextCounter() throws StorageException, ApiException2 {
        int nextCounter = service.getCounter() + 1;
        service.setCounter(nextCounter);
        return nextCounter;
    }

    /**
     * Null or empty text returns null, which encrypt turns into an ApiException2. The wrapped
     * plaintext bytes are cleared before the result is Base64-encoded.
     */
    public String encryptString(String value, CryptoKey transportKey, CryptoKey macKey, CryptoKey sessionKey,
                                int counter) throws MeaCryptoException {
        if (value == null || value.length() <= 0) {
            return null;
        }
        CryptoKey plaintextData = CryptoKey.wrap(value.getBytes());
        CryptoKey result = crypto.computeKeyCode(plaintextData, transportKey, macKey, sessionKey, counter);
        plaintextData.clear();
        return result.toBase64();
    }

    /**
     * Null or empty text returns null. Otherwise the text is parsed by CryptoKey.fromString and
     * passed with the three keys to combineKeyQuad.
     */
    public CryptoKey decryptString(String value, CryptoKey transportKey, CryptoKey macKey,
                                    CryptoKey sessionKey) throws MeaCryptoException {
        if (value == null || value.length() <= 0) {
            return null;
        }
        CryptoKey input = CryptoKey.fromString(value);
        input.toHex();
        return crypto.combineKeyQuad(input, transportKey, macKey, sessionKey);
    }
}
