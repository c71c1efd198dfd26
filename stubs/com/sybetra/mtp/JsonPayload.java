// Stand-in for the wallet SDK's missing internals: the key storage the local database is tied to.
package com.sybetra.mtp;

interface JsonPayload {
    String generateDeviceFingerprint() throws MeaCryptoException;
}
