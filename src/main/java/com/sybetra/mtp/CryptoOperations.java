package com.sybetra.mtp;

interface CryptoOperations
{
    byte[] computeCryptogram(TransactionRequest transaction) throws MeaCryptoException;

    byte[] encryptPayload(byte[] payload) throws MeaCryptoException;
}
