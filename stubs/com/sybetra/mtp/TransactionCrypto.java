// Stand-in for the wallet SDK's missing internals: the native crypto core's transaction operations (CryptoServiceNativeImpl implements them).
package com.sybetra.mtp;

interface TransactionCrypto {
    BaseSwipeableBinding decodeToBinding(byte[] input);

    byte[] computeCodeFromBinding(byte[] input1, byte[] peerPublicKey, byte[] input3, byte[] input4, BaseSwipeableBinding binding) throws MeaCryptoException;

    BaseSwipeableBinding combineWithCallback(CvmCallback callback, BaseSwipeableBinding binding) throws MeaCryptoException;

    String getVersion() throws MeaCryptoException;

    byte[] computeQuad(byte[] first, byte[] second, byte[] third, byte[] fourth) throws MeaCryptoException;

    byte[] sha1(byte[] input) throws MeaCryptoException;

    byte[] sha256(byte[] input) throws MeaCryptoException;

    byte[] processBlockPublic(byte[] input) throws MeaCryptoException;

    byte[] generateCardUnpredictableNumber() throws MeaCryptoException;

    byte[] processPairPublic(byte[] first, byte[] second) throws MeaCryptoException;

    byte[] transformQuadPublic(byte[] first, byte[] second, byte[] third, byte[] fourth) throws MeaCryptoException;

    TransactionCryptograms computeCryptograms(byte[] authParams, BaseSwipeableBinding first, BaseSwipeableBinding second) throws MeaCryptoException;

    TransactionCryptograms computeTransaction(byte[] input, BaseSwipeableBinding first, BaseSwipeableBinding second) throws MeaCryptoException;

    BaseSwipeableBinding computeMacs(DerivedKey key, CryptoKey cryptoKey, MacInputs inputs) throws MeaCryptoException;

    BaseSwipeableBinding computeDigest(DerivedKey key, CryptoKey cryptoKey) throws MeaCryptoException;

    BaseSwipeableBinding combineKeys(CryptoKey cryptoKey, DerivedKey key) throws MeaCryptoException;

    int getBlockLength(BaseSwipeableBinding binding) throws MeaCryptoException;
}
