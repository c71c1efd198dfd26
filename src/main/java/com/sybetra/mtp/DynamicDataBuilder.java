/*
 * Builds signed dynamic data for a payment transaction. The inputs are checked, and the sha1 call
 * of TransactionCrypto hashes the PDOL and DOL bytes. The hash is then placed in a byte template
 * with the protocol version, the transaction counter, a length field and the static data, and the
 * template is signed through TransactionCrypto. buildSignedDynamicData drives the private helpers
 * in that order, and the network decides which template and which signing call are used. A
 * MeaCryptoException at any step is logged and becomes a null result rather than being thrown.
 */
package com.sybetra.mtp;

import java.util.ArrayList;
import java.util.List;

class DynamicDataBuilder
{
    private static final String TAG = "";

    /**
     * Returns the signed bytes, or null when reading the block length, hashing or signing throws
     * MeaCryptoException, so callers must handle null. The block length is read from bindingData
     * before anything else because it feeds the length field of the template.
     */
    public static byte[] buildSignedDynamicData(byte[] iinBid, byte protocolVersion, byte[] appTransactionCounter, byte[] unpredictableNumber, byte[] pdol, byte[] dol, byte[] staticData, TransactionCrypto transactionCrypto, BaseSwipeableBinding bindingData, PaymentNetwork network)
    {
        ByteEncoder.validate(new byte[] {protocolVersion});
        ByteEncoder.validate(appTransactionCounter);
        ByteEncoder.validate(unpredictableNumber);
        ByteEncoder.validate(pdol);
        ByteEncoder.validate(dol);
        ByteEncoder.validate(staticData);

        int lengthWithoutHeaderAndHash = 0;
        try
        {
            lengthWithoutHeaderAndHash = transactionCrypto.getBlockLength(bindingData);
        }
        catch(MeaCryptoException e)
        {
            SdkLogger.logThrowableWithMessage(TAG, e, "Error while building compute signed dynamic data");
            return null;
        }

        CryptoKey hash = null;

        try
        {
            hash = computeHash(pdol, dol, transactionCrypto);
        }
        catch(MeaCryptoException e)
        {
            SdkLogger.logThrowableWithMessage(TAG, e, "Error while building hash");
            return null;
        }

        hash.requireValid();

        // For PaymentNetwork.AMEX the template gets two extra leading items and is signed with
        // computeQuad, without iinBid. Every other network uses the plain template and
        // computeCodeFromBinding, with iinBid wrapped in a BaseSwipeableBinding.
        CryptoKey dataTemplate = (network == PaymentNetwork.AMEX) ?
                buildAmexTemplate(lengthWithoutHeaderAndHash, CryptoKey.fromByte(protocolVersion), CryptoKey.fromBytes(appTransactionCounter), hash, CryptoKey.fromBytes(staticData)) :
                buildDataTemplate(lengthWithoutHeaderAndHash, CryptoKey.fromByte(protocolVersion), CryptoKey.fromBytes(appTransactionCounter), hash, CryptoKey.fromBytes(staticData));

        dataTemplate.requireValid();

        CryptoKey signedProtocolData = (network == PaymentNetwork.AMEX) ?
                signSimplePayload(dataTemplate, transactionCrypto) :
                signPayload(dataTemplate, CryptoKey.fromBytes(iinBid), transactionCrypto);

        // Only the two signing helpers can yield null at this point, because earlier failures have
        // already returned.
        if (signedProtocolData == null)
        {
            return null;
        }

        signedProtocolData.requireValid();

        return signedProtocolData.getBytes();
    }

    private static CryptoKey buildDataTemplate(int length, CryptoKey protocolVersion, CryptoKey appTransactionCounter, CryptoKey hash, CryptoKey staticData)
    {
        protocolVersion.requireValid();
        appTransactionCounter.requireValid();
        hash.requireValid();
        staticData.requireValid();

        // The length field is the block length minus 63, followed by the byte 0xBB. For a block
        // length of 100 this is fromInt(37) with 0xBB appended.
        CryptoKey lengthAppended = CryptoKey.fromInt(length - 63);
        lengthAppended.append((byte)0xBB);

        // The order of the concatenation is version, counter, hash, length field, static data, and
        // the signer receives exactly these bytes in this order.
        List<CryptoKey> pairs = new ArrayList<>();
        pairs.add(protocolVersion);
        pairs.add(appTransactionCounter);
        pairs.add(hash);
        pairs.add(lengthAppended);
        pairs.add(staticData);

        CryptoKey result = ByteEncoder.concat(pairs);
        result.requireValid();
        return result;
    }

    private static CryptoKey computeHash(byte[] pdol, byte[] dol, TransactionCrypto transactionCrypto) throws MeaCryptoException
    {
        ByteEncoder.validate(pdol);
        ByteEncoder.validate(dol);

        byte[] pdolAndDolArray;
        // A null or empty PDOL is skipped, so the hash covers the DOL alone. Otherwise the PDOL
        // bytes come first and the DOL bytes follow at offset pdol.length.
        if (pdol == null || pdol.length <= 0)
        {
            // Only DOL is sent
            pdolAndDolArray = new byte[dol.length];
            ByteEncoder.copyRange(dol, 0, pdolAndDolArray, 0, dol.length);
        }
        else
        {
            // Both PDOL and DOL are sent
            pdolAndDolArray = new byte[pdol.length + dol.length];
            ByteEncoder.copyRange(pdol, 0, pdolAndDolArray, 0, pdol.length);
            ByteEncoder.copyRange(dol, 0, pdolAndDolArray, pdol.length, dol.length);
        }

        byte[] hashResult = transactionCrypto.sha1(pdolAndDolArray);

        CryptoKey result = CryptoKey.fromBytes(hashResult);

        // The concatenated input and the raw digest are wiped once the CryptoKey result has been
        // built from the digest.
        ByteEncoder.wipe(pdolAndDolArray);
        ByteEncoder.wipe(hashResult);

        result.requireValid();
        return result;
    }

    private static CryptoKey signPayload(CryptoKey dataTemplate, CryptoKey iinBid, TransactionCrypto transactionCrypto)
    {
        dataTemplate.requireValid();
        iinBid.requireValid();
        try
        {
            // The three empty arrays fill the leading parameters of computeCodeFromBinding. Only
            // the template and the binding built from iinBid carry data.
            byte[] signedBytes = transactionCrypto.computeCodeFromBinding(
                    new byte[0],
                    new byte[0],
                    new byte[0],
                    dataTemplate.getBytes(),
                    new BaseSwipeableBinding(iinBid.getBytes()));
            return CryptoKey.fromBytes(signedBytes);
        }
        catch(MeaCryptoException e)
        {
            SdkLogger.logThrowableWithMessage(TAG, e, "Error while building signed dynamic application data");
        }
        return null;
    }


    private static CryptoKey buildAmexTemplate(int length, CryptoKey protocolVersion, CryptoKey appTransactionCounter, CryptoKey hash, CryptoKey staticData)
    {
        protocolVersion.requireValid();
        appTransactionCounter.requireValid();
        hash.requireValid();
        staticData.requireValid();

        CryptoKey lengthAppended = CryptoKey.fromInt(length - 63);
        lengthAppended.append((byte)0xBB);

        List<CryptoKey> pairs = new ArrayList<>();
        // Unlike buildDataTemplate, this template starts with a CryptoKey parsed from the string
        // "08" and a length tag for 8, ahead of the same five items in the same order.
        pairs.add(CryptoKey.fromString("08"));
        pairs.add(ByteEncoder.lengthTag(8));
        pairs.add(protocolVersion);
        pairs.add(appTransactionCounter);
        pairs.add(hash);
        pairs.add(lengthAppended);
        pairs.add(staticData);

        CryptoKey result = ByteEncoder.concat(pairs);
        result.requireValid();
        return result;
    }


    private static CryptoKey signSimplePayload(CryptoKey dataTemplate, TransactionCrypto transactionCrypto)
    {
        dataTemplate.requireValid();
        try
        {
            // A MeaCryptoException is logged and reported as null, which buildSignedDynamicData
            // passes on to its caller.
            byte[] signed = transactionCrypto.computeQuad(
                    new byte[0],
                    new byte[0],
                    new byte[0],
                    dataTemplate.getBytes());

            return CryptoKey.fromBytes(signed);
        }
        catch(MeaCryptoException e)
        {
            SdkLogger.logThrowableWithMessage(TAG, e, "Error while building signed dynamic application data");
        }
        return null;
    }

}
