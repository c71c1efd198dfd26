package com.sybetra.mtp;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the end-to-end encrypted account payload for VISA digitization. It keeps the plain
 * account number, name and expiry in memory for as long as the object lives.
 */
public class E2eEncryptedDigitizationParameters
{
    private final CryptoServiceNativeImpl cryptoService;
    private final PaymentNetwork paymentNetwork;
    private final String bin;
    private final String deviceId;
    private final Gson gson;
    private final CryptoKey devicePublicKey;
    private final String accountNumber;
    private final AccountInfo accountInfo;

    /**
     * @param paymentNetwork Payment network for which we are preparing digitisation payload
     * @param bin            Bank identification of issuer
     * @param accountNumber  PAN of account is moved to wallet as token
     * @param name           Name on card
     * @param expiryMonth    Expiry month of the card
     * @param expiryYear     Expiry year of the card
     * @throws NotInitializedException if SDK not properly initialized
     * @throws MeaException            if cryptography is unavailable, the network is not VISA or device keys are missing
     */
    public E2eEncryptedDigitizationParameters(
            PaymentNetwork paymentNetwork,
            String bin,
            String accountNumber,
            String name,
            String expiryMonth,
            String expiryYear) throws NotInitializedException, MeaException
    {
        this.paymentNetwork = paymentNetwork;
        this.bin = bin;
        this.accountNumber = accountNumber;
        this.accountInfo = new AccountInfo(accountNumber, name, expiryMonth, expiryYear);
        this.gson = JsonUtils.createGson();
        this.deviceId = MeaTokenPlatform.getCore().getDeviceManager().getDeviceId();

        try
        {
            // The crypto service is obtained before the network check. A non-VISA call therefore
            // still runs native initialization if no instance exists yet.
            this.cryptoService = CryptoServiceNativeImpl.getInstance(MeaTokenPlatform.getContext());
        }
        catch (MeaCryptoException e)
        {
            throw new MeaException("Problems with cryptography services", 501);
        }

        if (paymentNetwork != PaymentNetwork.VISA)
        {
            throw new MeaException("Only VISA supported for digitisation with E2E encryption", 501);
        }

        // Missing device keys are reported with code 101, unlike the 501 used for crypto and
        // network failures.
        WalletSession session = MeaTokenPlatform.getCore().getDeviceManager().getKeyStore().getDeviceKeys();

        if (session == null)
        {
            throw new MeaException("Device keys not found", 101);
        }

        this.devicePublicKey = session.getPublicEncryptionKey();
    }

    /**
     * Returns length of primary account number in digitization parameters.
     *
     * @return length of primary account number
     */
    public int getAccountNumberLength()
    {
        return this.accountNumber.length();
    }

    /**
     * Returns SHA-256 hash of account number in digitization parameters
     *
     * @return encoded hash of account number
     * @throws MeaCryptoException if hashing fails
     */
    public String getAccountNumberHash() throws MeaCryptoException
    {
        // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] hash = cryptoService.sha256(this.accountNumber.getBytes());
        return ByteEncoder.encode(hash);
    }

    /**
     * Returns Bank identification number of issuer
     *
     * @return Bank identification number of issuer
     */
    public String getBin()
    {
        return this.bin;
    }

    /**
     * Returns payment network, which was given to constructor
     *
     * @return Payment network, which was given to constructor
     */
    public PaymentNetwork getPaymentNetwork()
    {
        return this.paymentNetwork;
    }

    /**
     * Returns serialized JSON data as byte array for digitization in end to end encrypted scenario.
     *
     * @return Payload in "digitizationData.accountParameters.e2eData.payload" pointer of digitization request JSON.
     * @throws NoSuchAlgorithmException MD5 is not supported on device
     * @throws MeaCryptoException       Probably a cryptography exception occurred
     */
    public String getE2eDataEncryptedPayload() throws NoSuchAlgorithmException, MeaCryptoException
    {
        // Leading byte with value 21
        byte valueOfAccountIdentifierField = ((byte) 21);

        // JSON representation of account parameters
        byte[] accountJson = serializeAccountInfo();

        // JSON is appended to preceding byte and passed as Identity
        byte[] identity = prependByte(valueOfAccountIdentifierField, accountJson);

        // peerId is MD5 of device ID
        String peerId = md5Base64(this.deviceId);

        // peer public key is the device public key
        byte[] peerPublicKey = this.devicePublicKey.getBytes();

        // compute label with data supplied
        return this.cryptoService.computeLabel(identity, peerId, peerPublicKey);
    }

    /**
     * Structure holding the account information, with expiry date information for Visa token digitization with E2E key
     */
    public static class AccountInfo
    {
        /**
         * The SerializedName values set the JSON keys inside the encrypted payload. Java fields
         * can be renamed freely, but changing these strings changes the payload.
         */
        @SerializedName("accountNumber")
        private final String accountNumber;

        @SerializedName("name")
        private final String name;

        /**
         * Serialized as a nested object holding month and year.
         */
        @SerializedName("expirationDate")
        private final ExpiryDate expiryDate;

        public AccountInfo(final String accountNumber, final String name, final String expirationMonth, final String expirationYear)
        {
            this.accountNumber = accountNumber;
            this.name = name;
            this.expiryDate = new ExpiryDate(expirationMonth, expirationYear);
        }
    }

    /**
     * Structure holding the expiry date information for Visa token digitization with E2E key
     */
    public static class ExpiryDate
    {
        @SerializedName("month")
        private final String month;

        @SerializedName("year")
        private final String year;

        public ExpiryDate(String month, String year)
        {
            this.month = month;
            this.year = year;
        }
    }

    // Internal helpers

    private byte[] serializeAccountInfo()
    {
        // Uses the Gson from JsonUtils.createGson, so its settings decide null handling and
        // formatting of the payload.
        String jsonRepresentationOfData = this.gson.toJson(this.accountInfo);
        return jsonRepresentationOfData.getBytes();
    }

    /**
     * Returns bytes as new byte array, where first place is given "b", remaining  items are copied as given.
     * Example: b = 5,  arr = (1 2 3) => result will be (5 1 2 3)
     *
     * @param b   Byte to be appended at the beginning of array
     * @param arr Byte array required to be prepended by b.
     * @return Array with appended b.
     */
    private byte[] prependByte(byte b, byte[] arr)
    {
        // Example: an empty arr gives a one-byte array holding only b.
        byte[] result = new byte[arr.length + 1];
        result[0] = b;

        ByteEncoder.copy(arr, 0, result, 1, arr.length);

        return result;
    }

    private String md5Base64(String content) throws NoSuchAlgorithmException
    {
        // Throws NoSuchAlgorithmException if no MD5 provider exists, and it propagates out of
        // getE2eDataEncryptedPayload.
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(content.getBytes());

        // Remove possible new lines or = characters
        String peerId = Base64.encodeToString(md.digest(), Base64.URL_SAFE);
        // The 16-byte MD5 digest encodes to 24 characters ending in "==". Without NO_WRAP, Android
        // also appends a newline. Stripping leaves 22 URL-safe characters.
        peerId = stripBase64Padding(peerId);
        return peerId;
    }

    private String stripBase64Padding(String base64)
    {
        // Removes every '=' and '\n' anywhere in the string. Base64 output uses them only for
        // padding and line breaks, so no data characters are lost.
        return base64.replace("=", "").replace("\n", "");
    }

}
