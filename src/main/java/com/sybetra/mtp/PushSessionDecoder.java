/*
 * Turns encrypted push notification data into AppServices. The Base64 payload of a CardIdentifier
 * is decrypted with two keys from the mobile key set, parsed as SessionData with Gson, and
 * wrapped. A decryption failure becomes a ServiceException with SDK_CRYPTO_OPERATION_FAILED, and a
 * parse failure becomes a WalletException.
 */
package com.sybetra.mtp;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.IOException;

class PushSessionDecoder
{
    private CommandContext decryptor;
    private CommandScheduler keyProvider;

    public PushSessionDecoder(CommandContext decryptor, CommandScheduler keyProvider)
    {
        this.decryptor = decryptor;
        this.keyProvider = keyProvider;
    }

    public AppServices decryptSession(CardIdentifier identifier, Gson gson) throws ServiceException, WalletException
    {
        try
        {
            byte[] session = this.decryptPayload(identifier);
            SessionData sessionData;
            try
            {
                sessionData = SessionData.fromBytes(session, gson);
            }
            catch (IOException e)
            {
                throw new WalletException("Failed to parse CMS-D session data.");
            }

            sessionData.toString();

            return new AppServices(sessionData);
        }
        catch (MeaCryptoException e)
        {
            throw new ServiceException("Failed to decrypt push notification data", CmsDErrorCode.SDK_CRYPTO_OPERATION_FAILED, e);
        }
    }

    private byte[] decryptPayload(CardIdentifier identifier) throws MeaCryptoException, ServiceException
    {
        // When the key set is invalid, a ServiceException with MOBILE_KEYS_MISSING is thrown and
        // no decryption is tried.
        KeySet keys = this.keyProvider.getMobileKeyset().getKeySet();

        if (!this.keyProvider.isKeySetValid(keys))
        {
            throw new ServiceException("Failed to decrypt push notification, Mobile keys are missing", CmsDErrorCode.MOBILE_KEYS_MISSING);
        }

        // The first and fourth arrays of the key material are the two keys. The encoded data is
        // Base64-decoded without line wrapping before transformWithKeys runs.
        return this.decryptor.transformWithKeys(CryptoKey.wrap(keys.getMaterial().getFirst()), CryptoKey.wrap(keys.getMaterial().getFourth()), Base64.decode(identifier.getEncodedData().getBytes(), Base64.NO_WRAP));
    }
}
