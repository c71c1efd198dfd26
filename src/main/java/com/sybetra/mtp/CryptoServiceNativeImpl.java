/*
 * Exposes the native crypto core to Java as one process-wide object that implements five
 * interfaces. Loading the class loads the shared library, getInstance builds the object once by
 * running the two native setup calls in order, and resetInstance drops it so the next getInstance
 * sets up again. Each public method unwraps its key, binding or request types to byte arrays and
 * calls a private static helper that forwards to exactly one native method. It then wraps the
 * returned bytes back into a result type such as CryptoKey, BaseSwipeableBinding or
 * TransactionCryptograms.
 */
package com.sybetra.mtp;

import android.content.Context;

import androidx.annotation.Keep;

class CryptoServiceNativeImpl implements JsonPayload, TransactionCrypto, ConnectionConfig, CommandContext, CryptoOperations
{
    /**
     * Tag handed to SdkLogger when decodeToBinding swallows a native failure.
     */
    private static final String logTag;
    /**
     * The single shared object; written only under the class lock in getInstance, but cleared
     * without that lock in resetInstance.
     */
    private static CryptoServiceNativeImpl instance;

    /**
     * Runs once, when the class is first used, so the library is bound before any native method
     * below can be called; if the library cannot be found, class initialization fails and nothing
     * here is usable.
     */
    static
    {
        logTag = "CryptoServiceNativeImpl";
        // Load JNI dependencies when Crypto Service instantiated
        System.loadLibrary("mtp-native-2.16.5");
    }

    private CryptoServiceNativeImpl(Context context, String packageName) throws MeaCryptoException
    {
        // initNative must run before initLibrary. A throw from either leaves the field unset in
        // getInstance, so the next getInstance call retries the whole setup.
        initNative(context, packageName);
        // All five settings handed to the native setup are empty strings.
        initLibrary("", "", "", "", "");
    }

    /**
     * Synchronized on the class, so two threads cannot both see null and run the native setup
     * twice. The Context only matters on first creation; later calls return the existing object
     * and ignore it.
     */
    public static synchronized CryptoServiceNativeImpl getInstance(Context app) throws MeaCryptoException
    {
        if (instance == null)
        {
            // The package name given to the native setup is fixed here, not taken from the
            // Context.
            instance = new CryptoServiceNativeImpl(app, "sampleissuer");
        }

        return instance;
    }

    /**
     * Only forgets the Java object; the loaded library stays loaded, and the next getInstance runs
     * both native setup calls again with the new Context.
     */
    public static void resetInstance()
    {
        instance = null;
    }

    //------------------------------------------------------------------------------------------------------------------------
    @Override
    public EncryptedFingerprint encryptFingerprint(byte[] input) throws MeaCryptoException
    {
        // The result is wrapped as an EncryptedFingerprint, the type that computeAuthCode and
        // deriveKey later unwrap with getValue.
        return new EncryptedFingerprint(encodeBlock(input));
    }

    @Override
    public BaseSwipeableBinding decodeToBinding(byte[] input)
    {
        // Unlike every other method here, a native failure is logged and turned into a null
        // return, so callers must check for null instead of catching MeaCryptoException.
        try
        {
            return new BaseSwipeableBinding(decodeBlock(input));
        }
        catch (MeaCryptoException e)
        {
            SdkLogger.logThrowable(logTag, e);
        }

        return null;
    }

    @Override
    public byte[] computeCodeFromBinding(byte[] input1, byte[] peerPublicKey, byte[] input3, byte[] input4, BaseSwipeableBinding binding) throws MeaCryptoException
    {
        // The binding's bytes go last, as the fifth native argument, after the four raw arrays in
        // the order received.
        return computeQuint(input1, peerPublicKey, input3, input4, binding.getValue());
    }

    @Override
    public byte[] computeCryptogram(CryptogramRequest request) throws MeaCryptoException
    {
        // Same native call as encryptPayload; only where the input bytes come from differs.
        return encryptBlock(request.getValue());
    }

    @Override
    public BaseSwipeableBinding combineWithCallback(CvmCallback callback, BaseSwipeableBinding binding) throws MeaCryptoException
    {
        // Native argument order is binding first, then the callback payload, the reverse of this
        // method's parameter order.
        return new BaseSwipeableBinding(combinePair(binding.getValue(), callback.getPayload().getValue()));
    }

    @Override
    public String getVersion() throws MeaCryptoException
    {
        return readVersion();
    }

    @Override
    public byte[] computeQuad(byte[] first, byte[] second, byte[] third, byte[] fourth) throws MeaCryptoException
    {
        return combineQuad(first, second, third, fourth);
    }

    @Override
    public byte[] sha1(byte[] input) throws MeaCryptoException
    {
        return transformSingle(input);
    }

    @Override
    public byte[] sha256(byte[] input) throws MeaCryptoException
    {
        return processSingle(input);
    }

    @Override
    public byte[] processBlockPublic(byte[] input) throws MeaCryptoException
    {
        return processBlock(input);
    }

    @Override
    public byte[] generateCardUnpredictableNumber() throws MeaCryptoException
    {
        // Takes no input; every byte of the result comes from the native side.
        return bv();
    }

    @Override
    public byte[] processPairPublic(byte[] first, byte[] second) throws MeaCryptoException
    {
        return processPairBs(first, second);
    }

    @Override
    public byte[] transformQuadPublic(byte[] first, byte[] second, byte[] third, byte[] fourth) throws MeaCryptoException
    {
        return transformQuad(first, second, third, fourth);
    }

    @Override
    public CryptoKey combineKeyPair(CryptoKey first, CryptoKey second) throws MeaCryptoException
    {
        // ByteEncoder.toKey turns the native bytes back into a CryptoKey, the pattern every
        // key-returning method in this class follows.
        return ByteEncoder.toKey(processPairAr(first.getBytes(), second.getBytes()));
    }

    @Override
    public TransactionCryptograms computeCryptograms(byte[] authParams, BaseSwipeableBinding first, BaseSwipeableBinding second) throws MeaCryptoException
    {
        // The single native output holds both cryptograms back to back; splitCryptograms cuts it
        // in half.
        return splitCryptograms(transformTripleAk(authParams, first.getValue(), second.getValue()));
    }

    @Override
    public TransactionCryptograms computeTransaction(byte[] input, BaseSwipeableBinding first, BaseSwipeableBinding second) throws MeaCryptoException
    {
        // Same halving as computeCryptograms, but the bytes come from a different native call.
        return splitCryptograms(combineThree(input, first.getValue(), second.getValue()));
    }

    @Override
    public byte[] computeAuthCode(CryptoInput cryptoInput, String deviceId, CommandSettings commandSettings) throws MeaCryptoException
    {
        EncryptedFingerprint fingerprint = commandSettings.getEncryptedDeviceFingerprint();
        // Checked before any native work, so a missing fingerprint fails with a clear message
        // instead of passing null down to native code.
        if (fingerprint == null)
        {
            throw new MeaCryptoException("Failed to calculate authentication code, encrypted device fingerprint is null.");
        }

        // deviceId arrives as Base64 text and is decoded to bytes first; native argument order is
        // device id, fingerprint, then the input key.
        return computeTriple(CryptoKey.fromBase64(deviceId).getBytes(), fingerprint.getValue(), cryptoInput.getKey().getBytes());
    }

    @Override
    public CodeResult deriveCode(CryptoKey first, CryptoKey second, byte[] input, CommandSettings settings, CryptoInput cryptoInput, int i) throws MeaCryptoException
    {
        // first and second are swapped on the way down: second's bytes precede first's, and i is
        // passed through unchanged.
        return new CodeResult(computeCode(input, second.getBytes(), first.getBytes(), cryptoInput.getKey().getBytes(), i));
    }

    @Override
    public BaseSwipeableBinding computeMacs(DerivedKey key, CryptoKey cryptoKey, MacInputs inputs) throws MeaCryptoException
    {
        // Seven arrays in a fixed order: derived key, crypto key, then the MacInputs fields from
        // MAC key through transaction data, unpredictable number and counter to CVM result;
        // reordering them changes the native result.
        return new BaseSwipeableBinding(computeMac(key.getValue(), cryptoKey.getBytes(), inputs.getMacKey().getValue(), inputs.getTransactionData().getValue(), inputs.getUnpredictableNumber().getValue(), inputs.getCounter().getValue(), inputs.getCvmResult().getValue()));
    }

    @Override
    public BaseSwipeableBinding computeDigest(DerivedKey key, CryptoKey cryptoKey) throws MeaCryptoException
    {
        return new BaseSwipeableBinding(transformPair(key.getValue(), cryptoKey.getBytes()));
    }

    @Override
    public BaseSwipeableBinding combineKeys(CryptoKey cryptoKey, DerivedKey key) throws MeaCryptoException
    {
        // Argument order is crypto key, then derived key, the reverse of computeDigest's order.
        return new BaseSwipeableBinding(wrapPair(cryptoKey.getBytes(), key.getValue()));
    }

    @Override
    public DerivedKey deriveKey(CryptoKey cryptoKey, CommandSettings settings, EncryptedFingerprint fingerprint) throws MeaCryptoException
    {
        // The payment app instance id from settings sits between the key bytes and the fingerprint
        // bytes.
        return new DerivedKey(processTriple(cryptoKey.getBytes(), settings.getPaymentAppInstanceId(), fingerprint.getValue()));
    }

    @Override
    public byte[] encodeCode(CryptoKey first, CryptoKey second, CodeResult code, CryptoInput cryptoInput) throws MeaCryptoException
    {
        // Same native call as combineKeyQuad, here with the code value first and second's bytes
        // ahead of first's.
        return processQuad(code.getValue(), second.getBytes(), first.getBytes(), cryptoInput.getKey().getBytes());
    }

    @Override
    public byte[] transformWithKeys(CryptoKey first, CryptoKey second, byte[] input) throws MeaCryptoException
    {
        // The input goes first, ahead of both keys.
        return transformTriple(input, first.getBytes(), second.getBytes());
    }

    //------------------------------------------------------------------------------------------------------------------------


    @Override
    public final CryptoKey transformKey(CryptoKey k) throws MeaCryptoException
    {
        // Looks like transformCryptoKey, but calls a different native method.
        return ByteEncoder.toKey(transformBlock(k.getBytes()));
    }

    @Override
    public final CryptoKey combineKeyQuad(CryptoKey k1, CryptoKey k2, CryptoKey k3, CryptoKey k4) throws MeaCryptoException
    {
        // Second and third keys are swapped: native order is k1, k3, k2, k4.
        return ByteEncoder.toKey(processQuad(k1.getBytes(), k3.getBytes(), k2.getBytes(), k4.getBytes()));
    }

    @Override
    public final Keys processSessionKeys(CryptoKey k, Keys s) throws MeaCryptoException
    {
        // Each of the three keys in s is combined with k by the same native call. A null key in s
        // throws a NullPointerException here, whereas processKeySet returns null instead.
        return new Keys(
                ByteEncoder.toKey(processPair(k.getBytes(), s.getTransportKey().getBytes())),
                ByteEncoder.toKey(processPair(k.getBytes(), s.getMacKey().getBytes())),
                ByteEncoder.toKey(processPair(k.getBytes(), s.getDataEncryptionKey().getBytes()))
        );
    }

    @Override
    public final Keys processKeySet(CryptoKey k, Keys s) throws MeaCryptoException
    {
        CryptoKey encryptionKey = s.getTransportKey();
        CryptoKey macKey = s.getMacKey();
        CryptoKey dataKey = s.getDataEncryptionKey();

        // Any missing key yields null for the whole set, never a partially filled Keys.
        if (encryptionKey != null && macKey != null && dataKey != null)
        {
            return new Keys(
                    ByteEncoder.toKey(processPair(k.getBytes(), encryptionKey.getBytes())),
                    ByteEncoder.toKey(processPair(k.getBytes(), macKey.getBytes())),
                    ByteEncoder.toKey(processPair(k.getBytes(), dataKey.getBytes()))
            );
        }

        return null;
    }

    @Override
    public final CryptoKey computeKeyCode(CryptoKey k1, CryptoKey k2, CryptoKey k3, CryptoKey k4, int i) throws MeaCryptoException
    {
        // Swaps k2 and k3 the same way combineKeyQuad does; i goes through unchanged.
        return ByteEncoder.toKey(computeCode(k1.getBytes(), k3.getBytes(), k2.getBytes(), k4.getBytes(), i));
    }

    @Override
    public final CryptoKey combineKeyTriple(CryptoKey k1, CryptoKey k2, CryptoKey k3) throws MeaCryptoException
    {
        byte[] result = combineTriple(k1.getBytes(), k2.getBytes(), k3.getBytes());

        // A result of zero or one byte gives null. Example: 35 native bytes give a 32-byte key
        // built from indexes 3 to 34.
        if (result.length > 1)
        {
            // Skip the 3-byte prefix of the native result
            byte[] raw = new byte[result.length - 3];
            ByteEncoder.copy(result, 3, raw, 0, result.length - 3);

            return ByteEncoder.toKey(raw);
        }

        return null;
    }

    @Override
    public final CryptoKey transformCryptoKey(CryptoKey k) throws MeaCryptoException
    {
        // Same shape as transformKey, but a different native method produces the bytes.
        return ByteEncoder.toKey(transformBlockAlt(k.getBytes()));
    }

    @Override
    public boolean verifyFlag(CryptoKey k, int i) throws MeaCryptoException
    {
        // The boolean comes straight from native code; k's bytes and i are passed as given.
        return checkFlag(k.getBytes(), i);
    }

    public String computeLabel(byte[] input, String string, byte[] input2) throws MeaCryptoException
    {
        // Not part of any interface. E2eEncryptedDigitizationParameters calls it with the prefixed
        // account JSON, the MD5-based peer id and the device public key.
        return deriveLabel(input, string, input2);
    }

    @Override
    public final CryptoKey generateRandomKey() throws MeaCryptoException
    {
        return ByteEncoder.toKey(generateRandom());
    }

    @Override
    public int getBlockLength(BaseSwipeableBinding binding) throws MeaCryptoException
    {
        // The int is read by native code from the binding's bytes.
        return readBlockLength(binding.getValue());
    }

    @Override
    public final String readLibraryName() throws MeaCryptoException
    {
        return loadLibraryName();
    }

    @Override
    public byte[] encodeWithName(String name, CryptoKey key) throws MeaCryptoException
    {
        // Resolves to the private static overload taking byte[], because overloads are chosen by
        // parameter type, so this is not a recursive call.
        return encodeWithName(name, key.getBytes());
    }

    /** The checksum (MAC) the local database keeps over card data, computed by the native core. */
    @Override
    public byte[] encryptPayload(byte[] payload) throws MeaCryptoException
    {
        return encryptBlock(payload);
    }

    /** Hex of the native SHA-256 over the build fingerprint; stored and read back with CryptoKey.fromString. */
    @Override
    public String generateDeviceFingerprint() throws MeaCryptoException
    {
        // Build.FINGERPRINT bytes, in the platform default charset, go through this class's
        // sha256, which means the native call, not a Java digest.
        return CryptoKey.wrap(sha256(android.os.Build.FINGERPRINT.getBytes())).toHex();
    }

    // Splits the native result into two halves and wipes the source buffer
    private static TransactionCryptograms splitCryptograms(byte[] cryptograms)
    {
        // Example: a 32-byte result gives two 16-byte halves, indexes 0 to 15 for the UMD
        // cryptogram and 16 to 31 for the MD cryptogram.
        int half = cryptograms.length / 2;
        byte[] umdCryptogram = new byte[half];
        byte[] mdCryptogram = new byte[half];
        ByteEncoder.copy(cryptograms, 0, umdCryptogram, 0, half);
        ByteEncoder.copy(cryptograms, half, mdCryptogram, 0, half);
        // Cleared only after both copies are taken; the halves are separate arrays and are
        // unaffected.
        ByteEncoder.clear(cryptograms);

        // The getters return the same arrays on every call, so a caller that edits or clears one
        // changes what later calls see.
        return new TransactionCryptograms()
        {
            @Override
            public byte[] getUmdCryptogram()
            {
                return umdCryptogram;
            }

            @Override
            public byte[] getMdCryptogram()
            {
                return mdCryptogram;
            }
        };
    }

    // Native helpers
    private static void initNative(Context context, String packageName) throws MeaCryptoException
    {
        // Each private helper below forwards to exactly one native method, giving the public
        // methods readable names over the short JNI symbols.
        a1(context, packageName);
    }

    private static void initLibrary(final String threeDParam,
                                    final String sdkVersion,
                                    final String sdkBuild,
                                    final String sdkEnvironment,
                                    final String wobb) throws MeaCryptoException
    {
        // The parameter names only label the five strings; the constructor passes an empty string
        // for each.
        a(threeDParam, sdkVersion, sdkBuild, sdkEnvironment, wobb);
    }

    private static byte[] processPair(byte[] first, byte[] second) throws MeaCryptoException
    {
        return v(first, second);
    }

    private static byte[] processTriple(byte[] first, byte[] second, byte[] third) throws MeaCryptoException
    {
        return z(first, second, third);
    }

    private static byte[] processBlock(byte[] input) throws MeaCryptoException
    {
        return q(input);
    }

    private static int readBlockLength(byte[] input) throws MeaCryptoException
    {
        return at(input);
    }

    private static byte[] transformBlock(byte[] input) throws MeaCryptoException
    {
        return ay(input);
    }

    private static byte[] transformBlockAlt(byte[] input) throws MeaCryptoException
    {
        return ax(input);
    }

    private static byte[] decodeBlock(byte[] input) throws MeaCryptoException
    {
        return x(input);
    }

    private static byte[] encodeBlock(byte[] input) throws MeaCryptoException
    {
        return o(input);
    }

    private static byte[] encryptBlock(byte[] input) throws MeaCryptoException
    {
        return n(input);
    }

    private static byte[] combineThree(byte[] first, byte[] second, byte[] third) throws MeaCryptoException
    {
        return aj(first, second, third);
    }

    private static byte[] generateRandom() throws MeaCryptoException
    {
        return an();
    }

    private static byte[] combinePair(byte[] first, byte[] second) throws MeaCryptoException
    {
        return al(first, second);
    }

    private static byte[] transformPair(byte[] first, byte[] second) throws MeaCryptoException
    {
        return t(first, second);
    }

    private static byte[] processQuad(byte[] first, byte[] second, byte[] third, byte[] fourth) throws MeaCryptoException
    {
        return ap(first, second, third, fourth);
    }

    private static byte[] processSingle(byte[] input) throws MeaCryptoException
    {
        return av(input);
    }

    private static byte[] combineTriple(byte[] first, byte[] second, byte[] third) throws MeaCryptoException
    {
        return bb(first, second, third);
    }

    private static byte[] transformTriple(byte[] first, byte[] second, byte[] third) throws MeaCryptoException
    {
        return ba(first, second, third);
    }

    private static byte[] transformSingle(byte[] input) throws MeaCryptoException
    {
        return au(input);
    }

    private static byte[] processPairBs(byte[] first, byte[] second) throws MeaCryptoException
    {
        return bs(first, second);
    }

    private static byte[] combineQuad(byte[] first, byte[] second, byte[] third, byte[] fourth) throws MeaCryptoException
    {
        return be(first, second, third, fourth);
    }

    private static byte[] transformQuad(byte[] first, byte[] second, byte[] third, byte[] fourth) throws MeaCryptoException
    {
        return bu(first, second, third, fourth);
    }

    private static String loadLibraryName() throws MeaCryptoException
    {
        return aw();
    }

    private static String readVersion() throws MeaCryptoException
    {
        return bw();
    }

    private static byte[] wrapPair(byte[] first, byte[] second) throws MeaCryptoException
    {
        return w(first, second);
    }

    private static byte[] transformTripleAk(byte[] first, byte[] second, byte[] third) throws MeaCryptoException
    {
        return ak(first, second, third);
    }

    private static byte[] processPairAr(byte[] first, byte[] second) throws MeaCryptoException
    {
        return ar(first, second);
    }

    private static byte[] computeMac(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth, byte[] sixth, byte[] seventh)
            throws MeaCryptoException
    {
        return u(first, second, third, fourth, fifth, sixth, seventh);
    }

    private static byte[] computeCode(byte[] first, byte[] second, byte[] third, byte[] fourth, int i) throws MeaCryptoException
    {
        return ao(first, second, third, fourth, i);
    }

    private static byte[] computeTriple(byte[] first, byte[] second, byte[] third) throws MeaCryptoException
    {
        return aq(first, second, third);
    }

    private static byte[] computeQuint(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth) throws MeaCryptoException
    {
        return as(first, second, third, fourth, fifth);
    }

    private static boolean checkFlag(byte[] input, int i) throws MeaCryptoException
    {
        return az(input, i);
    }

    private static String deriveLabel(byte[] input, String string, byte[] input2) throws MeaCryptoException
    {
        return ca(input, string, input2);
    }

    private static byte[] encodeWithName(String name, byte[] input) throws MeaCryptoException
    {
        return bx(name, input);
    }

    // Java/Native bridge methods
    @Keep
    public static native void a(String first, String second, String third, String fourth, String fifth) throws MeaCryptoException;

    @Keep
    public static native void a1(Context context, String name) throws MeaCryptoException;

    @Keep
    public static native byte[] a2(byte[] input) throws MeaCryptoException;

    @Keep
    public static native byte[] aj(byte[] first, byte[] second, byte[] third) throws MeaCryptoException;

    @Keep
    public static native byte[] ak(byte[] first, byte[] second, byte[] third) throws MeaCryptoException;

    @Keep
    public static native byte[] al(byte[] first, byte[] second) throws MeaCryptoException;

    @Keep
    public static native byte[] an() throws MeaCryptoException;

    @Keep
    public static native byte[] ao(byte[] first, byte[] second, byte[] third, byte[] fourth, int i) throws MeaCryptoException;

    @Keep
    public static native byte[] ap(byte[] first, byte[] second, byte[] third, byte[] fourth) throws MeaCryptoException;

    @Keep
    public static native byte[] aq(byte[] first, byte[] second, byte[] third) throws MeaCryptoException;

    @Keep
    public static native byte[] ar(byte[] first, byte[] second) throws MeaCryptoException;

    @Keep
    public static native byte[] as(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth) throws MeaCryptoException;

    /**
     * The only native method returning int; readBlockLength uses it.
     */
    @Keep
    public static native int at(byte[] input) throws MeaCryptoException;

    @Keep
    public static native byte[] au(byte[] input) throws MeaCryptoException;

    @Keep
    public static native byte[] av(byte[] input) throws MeaCryptoException;

    @Keep
    public static native String aw() throws MeaCryptoException;

    @Keep
    public static native byte[] ax(byte[] input) throws MeaCryptoException;

    @Keep
    public static native byte[] ay(byte[] input) throws MeaCryptoException;

    /**
     * The only native method returning boolean; checkFlag uses it.
     */
    @Keep
    public static native boolean az(byte[] input, int i) throws MeaCryptoException;

    @Keep
    public static native byte[] b(byte[] input) throws MeaCryptoException;

    @Keep
    public static native byte[] ba(byte[] first, byte[] second, byte[] third) throws MeaCryptoException;

    @Keep
    public static native byte[] bb(byte[] first, byte[] second, byte[] third) throws MeaCryptoException;

    @Keep
    public static native byte[] bc(byte[] first, byte[] second) throws MeaCryptoException;

    @Keep
    public static native byte[] be(byte[] first, byte[] second, byte[] third, byte[] fourth) throws MeaCryptoException;

    @Keep
    public static native byte[] bs(byte[] first, byte[] second) throws MeaCryptoException;

    @Keep
    public static native byte[] bu(byte[] first, byte[] second, byte[] third, byte[] fourth) throws MeaCryptoException;

    @Keep
    public static native byte[] bv() throws MeaCryptoException;

    @Keep
    public static native String bw() throws MeaCryptoException;

    @Keep
    public static native byte[] bx(String name, byte[] input) throws MeaCryptoException;

    @Keep
    public static native String ca(byte[] input, String string, byte[] input2) throws MeaCryptoException;

    @Keep
    public static native byte[] n(byte[] input) throws MeaCryptoException;

    @Keep
    public static native byte[] o(byte[] input) throws MeaCryptoException;

    @Keep
    public static native byte[] q(byte[] input) throws MeaCryptoException;

    @Keep
    public static native byte[] t(byte[] first, byte[] second) throws MeaCryptoException;

    /**
     * Seven-array signature that computeMac calls with the MAC inputs in the order computeMacs
     * builds them.
     */
    @Keep
    public static native byte[] u(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth, byte[] sixth, byte[] seventh)
            throws MeaCryptoException;

    @Keep
    public static native byte[] v(byte[] first, byte[] second) throws MeaCryptoException;

    @Keep
    public static native byte[] w(byte[] first, byte[] second) throws MeaCryptoException;

    @Keep
    public static native byte[] x(byte[] input) throws MeaCryptoException;

    /**
     * Three-array native call behind deriveKey, reached through processTriple.
     */
    @Keep
    public static native byte[] z(byte[] first, byte[] second, byte[] third) throws MeaCryptoException;
}
