// Stand-in for the wallet SDK's missing internals: encrypts a request body and decrypts an answer with the session's keys (JsonCipher does it).
package com.sybetra.mtp;

import com.google.gson.JsonElement;

interface RequestCipher {
    JsonElement encrypt(JsonElement value) throws MeaCryptoException, StorageException, ApiException2;

    CryptoKey decrypt(String value) throws MeaCryptoException, StorageException, InvalidInputException, ApiException2;
}
