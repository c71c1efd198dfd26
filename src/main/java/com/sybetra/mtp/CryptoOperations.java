/*
 * Declares two cryptographic calls, each able to fail with MeaCryptoException.
 */
package com.sybetra.mtp;

interface CryptoOperations
{
    byte[] computeCryptogram(CryptogramRequest transaction) throws MeaCryptoException;

    byte[] encryptPayload(byte[] payload) throws MeaCryptoException;
}
