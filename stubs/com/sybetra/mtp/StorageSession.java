// Stand-in for the wallet SDK's missing internals: a stored wallet server session: the device keys exchanged in it.
package com.sybetra.mtp;

import java.util.ArrayList;
import java.util.List;

class StorageSession {
    private final List<CryptoKey> deviceKeys = new ArrayList<>();

    List<CryptoKey> getDeviceKeys() {
        return deviceKeys;
    }
}
