/*
 * Declares a per-card store of single-use keys that loads keys, changes key status, records
 * counters, encrypts, and clears or resets.
 */
package com.sybetra.mtp;

interface CardKeyStore extends CvmModelProvider {

    void clear();

    void setKeyStatus(int keyId, SingleUseKeyStatus newStatus);

    void loadKeys(KeyInfo2 keyInfo) throws InvalidInputException;

    CardCredential getKeys();

    void putCounter(String transactionId, int counterValue);

    byte[] encrypt(byte[] dataToEncrypt) throws CryptoException;

    void reset();
}
