// Stand-in for the wallet SDK's missing internals: the app identity the commands send (instance id, provider id, encrypted fingerprint).
package com.sybetra.mtp;

interface CommandSettings {
    byte[] getPaymentAppInstanceId();

    EncryptedFingerprint getEncryptedDeviceFingerprint();

    byte[] getProviderIdentifier();
}
