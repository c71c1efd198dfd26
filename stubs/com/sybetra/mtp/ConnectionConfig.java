// Stand-in for the wallet SDK's missing internals: the native crypto core's key operations for the wallet server connection (CryptoServiceNativeImpl implements them).
package com.sybetra.mtp;

interface ConnectionConfig {
    CryptoKey combineKeyPair(CryptoKey first, CryptoKey second) throws MeaCryptoException;

    CryptoKey transformKey(CryptoKey k) throws MeaCryptoException;

    CryptoKey combineKeyQuad(CryptoKey k1, CryptoKey k2, CryptoKey k3, CryptoKey k4) throws MeaCryptoException;

    Keys processSessionKeys(CryptoKey k, Keys s) throws MeaCryptoException;

    Keys processKeySet(CryptoKey k, Keys s) throws MeaCryptoException;

    CryptoKey computeKeyCode(CryptoKey k1, CryptoKey k2, CryptoKey k3, CryptoKey k4, int i) throws MeaCryptoException;

    CryptoKey combineKeyTriple(CryptoKey k1, CryptoKey k2, CryptoKey k3) throws MeaCryptoException;

    CryptoKey transformCryptoKey(CryptoKey k) throws MeaCryptoException;

    boolean verifyFlag(CryptoKey k, int i) throws MeaCryptoException;

    CryptoKey generateRandomKey() throws MeaCryptoException;

    String readLibraryName() throws MeaCryptoException;

    byte[] encodeWithName(String name, CryptoKey key) throws MeaCryptoException;
}
