// Stand-in for the wallet SDK's missing internals: the native crypto core's operations for server commands (CryptoServiceNativeImpl implements them).
package com.sybetra.mtp;

interface CommandContext {
    EncryptedFingerprint encryptFingerprint(byte[] input) throws MeaCryptoException;

    byte[] computeAuthCode(CryptoInput cryptoInput, String deviceId, CommandSettings commandSettings) throws MeaCryptoException;

    CodeResult deriveCode(CryptoKey first, CryptoKey second, byte[] input, CommandSettings settings, CryptoInput cryptoInput, int i) throws MeaCryptoException;

    DerivedKey deriveKey(CryptoKey cryptoKey, CommandSettings settings, EncryptedFingerprint fingerprint) throws MeaCryptoException;

    byte[] encodeCode(CryptoKey first, CryptoKey second, CodeResult code, CryptoInput cryptoInput) throws MeaCryptoException;

    byte[] transformWithKeys(CryptoKey first, CryptoKey second, byte[] input) throws MeaCryptoException;
}
