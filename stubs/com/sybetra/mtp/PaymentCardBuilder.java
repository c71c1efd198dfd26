// Stand-in for the wallet SDK's missing internals: turns a provisioned card profile and its keys into the card source the SDK keeps.
// Re-wrapping the ICC private key under the device's keys is the crypto core's work, absent here (native stand-in): the
// profile's parts are kept as the server sent them, the keys only have to be there.
package com.sybetra.mtp;

final class PaymentCardBuilder {
    private PaymentCardBuilder() {
    }

    /** A profile needs its primary application; an ICC private key needs the ICC KEK that opens it. */
    static PaymentCardSource build(CardProfile profile, IccKeyHolder iccKek, CryptoKey ogk, CryptoKey sessionKey, CryptoKey paymentKey)
            throws ApiException2, MeaCryptoException {
        if (profile == null || profile.getPrimaryApplication() == null) {
            throw new ApiException2("Card profile has no payment application.");
        }
        if (iccKek == null && (hasIccKey(profile.getPrimaryApplication()) || hasIccKey(profile.getSecondaryApplication()))) {
            throw new MeaCryptoException("ICC key encryption key is missing.");
        }
        return profile;
    }

    private static boolean hasIccKey(EmvApplication application) {
        return application != null && application.getIccPrivateKey() != null;
    }
}
