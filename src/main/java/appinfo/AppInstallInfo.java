/*
 * Gathers install and signing facts about this app and packs them into one encrypted result
 * string. buildEncryptedPayload drives the flow: getStoreCode supplies a code from the environment
 * checks that selects one of six store tags, getInstallerName supplies a readable installer, and
 * getSignatureHash supplies a digest of the signing certificate. The fields are joined,
 * length-checked and encrypted with RsaEncryptor. Success and each caught failure come back
 * through DeviceInfo2.toResult with a ResultCode. Every member is static and no mutable state is
 * kept.
 */
package appinfo;

import app.integrity.EnvironmentChecker;
import app.integrity.LegacyStringDecoder;

import app.crypto2.RsaEncryptor;

import common.DeviceInfo2;

import status.CryptoException;
import status.ResultCode;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.Random;

public abstract class AppInstallInfo {

    /**
     * The six store tags are chosen by codes 0 to 5 in buildEncryptedPayload; the four known
     * installer names further down are matched in getInstallerName.
     */
    public static final String primaryInstallerPackage   = LegacyStringDecoder.decode("77313C03");
    public static final String secondaryInstallerPackage = LegacyStringDecoder.decode("74263F00");
    public static final String tertiaryInstallerPackage  = LegacyStringDecoder.decode("78293E01");
    public static final String quaternaryInstallerPackage = LegacyStringDecoder.decode("7427390F");
    public static final String quinaryInstallerPackage = LegacyStringDecoder.decode("782B380E");
    public static final String senaryInstallerPackage = LegacyStringDecoder.decode("782B2713");
    public static final String firstKnownInstaller = LegacyStringDecoder.decode("53072057265E511A3F25576E43562A54074933");
    public static final String thirdKnownInstaller = LegacyStringDecoder.decode("53072057265D54123F221D36505D214A0746");
    public static final String fourthKnownInstaller = LegacyStringDecoder.decode("5307205734555646312257325A5A201E0F57246D01210E38212656545E5152");
    public static final String secondKnownInstaller = LegacyStringDecoder.decode("530720572F45541F35251D21454329511C4C3137");

    /**
     * A CryptoException from the checks propagates; buildEncryptedPayload turns it into a result
     * string.
     */
    public static int getStoreCode(ContextWrapper contextWrapper) throws CryptoException {
        return EnvironmentChecker.runChecks(contextWrapper);
    }

    /**
     * Exceptions from the PackageManager lookup are swallowed, leaving the name null so the
     * fallback branch answers instead.
     */
    public static String getInstallerName(Context context) {
        String installerName = null;

        try {
            installerName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception ignored) {
            // Ignored; the fallback value is returned below.
        }

        if (installerName == null || installerName.isEmpty()) {
            return LegacyStringDecoder.decode("4506261728475B");
        }

        // Each of the four known installer names maps to its own decoded label; any other name is
        // returned unchanged.
        if (installerName.equals(firstKnownInstaller)) {
            return LegacyStringDecoder.decode("5707221E2B554504313540345A4121");
        }

        if (installerName.equals(secondKnownInstaller)) {
            return LegacyStringDecoder.decode("581D2C0E22595418202B522C59563649");
        }

        if (installerName.equals(thirdKnownInstaller)) {
            return LegacyStringDecoder.decode("51052C03285E5418203F472F4756");
        }

        if (installerName.equals(fourthKnownInstaller)) {
            return LegacyStringDecoder.decode("4309200A325E520F312052384C523440");
        }

        return installerName;
    }

    /**
     * Field order in the plaintext is: time in milliseconds, store tag, a random int in [0,
     * Integer.MAX_VALUE), the literals "1.1.2" and "AN", installer name, signature hash and key
     * prefix, all joined by the same decoded separator.
     */
    public static String buildEncryptedPayload(ContextWrapper contextWrapper, String publicKey) {
        try {
            int storeCode = getStoreCode(contextWrapper);
            // Codes 0 to 5 select the matching tag; any other code, such as 7, falls back to
            // primaryInstallerPackage.
            String storeTag = storeCode == 0 ? primaryInstallerPackage :
                    storeCode == 1 ? secondaryInstallerPackage :
                            storeCode == 2 ? tertiaryInstallerPackage :
                                    storeCode == 3 ? quaternaryInstallerPackage :
                                            storeCode == 4 ? quinaryInstallerPackage :
                                                    storeCode == 5 ? senaryInstallerPackage : primaryInstallerPackage;
            String defaultKeyPrefix = LegacyStringDecoder.decode("0058");
            // The prefix is the first character of publicKey, or a decoded default for null. An
            // empty key makes substring(0, 1) throw, which the generic catch reports as
            // KO_GENERIC_ERROR.
            String keyPrefix = (publicKey != null) ? publicKey.substring(0, 1) : defaultKeyPrefix;
            String stringBuilder = System.currentTimeMillis() + LegacyStringDecoder.decode("134B") + storeTag +
                    LegacyStringDecoder.decode("134B") + new Random().nextInt(Integer.MAX_VALUE) +
                    LegacyStringDecoder.decode("134B") + "1.1.2" + LegacyStringDecoder.decode("134B") + "AN" +
                    LegacyStringDecoder.decode("134B") + getInstallerName(contextWrapper) +
                    LegacyStringDecoder.decode("134B") + getSignatureHash(contextWrapper) +
                    LegacyStringDecoder.decode("134B") + keyPrefix;
            // Plaintext of 256 characters or more is refused with KO_CRYPTO_ERROR before
            // encryption is tried.
            if (stringBuilder.length() >= 256){
                return DeviceInfo2.toResult(ResultCode.KO_CRYPTO_ERROR, stringBuilder);
            }
            // A non-empty publicKey picks the overload taking that key; null or empty uses the
            // one-argument overload.
            final String encryptedData = (publicKey != null && !publicKey.isEmpty())
                    ? RsaEncryptor.encrypt(stringBuilder, publicKey) :
                    RsaEncryptor.encrypt(stringBuilder);

            return DeviceInfo2.toResult(ResultCode.OK, encryptedData);
        } catch (CryptoException e) {
            DeviceInfo2.toResult(e.getCode(), e.getMessage());
            // A CryptoException keeps its own code and message in the result; any other exception
            // becomes KO_GENERIC_ERROR with its message.
            return DeviceInfo2.toResult(e.getCode(), e.getMessage());
        } catch (Exception e) {
            return DeviceInfo2.toResult(ResultCode.KO_GENERIC_ERROR, e.getMessage());
        }

    }

    /**
     * Digests the certificate bytes with an algorithm whose name is decoded at run time, then
     * renders each byte as hex with a decoded separator before every byte but the first, and
     * upper-cases the text. Any failure returns the decoded fallback.
     */
    public static String hashSignature(Signature signature) {
        try {
            MessageDigest digest = MessageDigest.getInstance(LegacyStringDecoder.decode("63200C54750503"));
            digest.update(signature.toByteArray());
            byte[] digestBytes = digest.digest();

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digestBytes.length; i++) {
                if (i != 0) {
                    builder.append(LegacyStringDecoder.decode("0A"));
                }
                // Integer.toHexString sign-extends the byte, so -1 gives eight characters and 15
                // gives one. The next check drops six leading characters of the long form when
                // they match the decoded prefix, and a single character gets a decoded pad before
                // it.
                String hexChar = Integer.toHexString((digestBytes[i]));
                if (hexChar.length() > 6 && hexChar.startsWith(LegacyStringDecoder.decode("560E2B1F2156"))) {
                    hexChar = hexChar.substring(6);
                }
                if (hexChar.length() == 1) {
                    builder.append(LegacyStringDecoder.decode("00"));
                }
                builder.append(hexChar);
            }

            String s = builder.toString();
            if (!s.isEmpty()){
                return s.toUpperCase();
            }
        } catch (Exception ignored) {
            // Ignored; the fallback value is returned below.
        }
        return LegacyStringDecoder.decode("5E073959264654013C2D512C50");
    }

    /**
     * Returns the upper-cased hash of the first non-null signature whose hash is non-empty,
     * skipping null entries; if none qualifies, the decoded fallback. A null array would throw
     * NullPointerException.
     */
    public static String firstSignatureHash(Signature[] signatures) {
        for (Signature signature : signatures) {
            if (signature != null) {
                String hash = hashSignature(signature);
                if (!hash.isEmpty()){
                    return hash.toUpperCase();
                }
            }
        }
        return LegacyStringDecoder.decode("5E073959264654013C2D512C50");
    }

    /**
     * Reads this app's own signing certificates with GET_SIGNATURES. Lookup exceptions are
     * swallowed, and a missing PackageInfo, a null or empty array or a null first entry all give
     * the decoded fallback.
     */
    public static String getSignatureHash(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length != 0 && signatures[0] != null) {
                    return firstSignatureHash(signatures);
                }
            }
        } catch (Exception ignored) {
            // Ignored; the fallback value is returned below.
        }
        return LegacyStringDecoder.decode("5E073959264654013C2D512C50");
    }

}
