// Stand-in for the wallet SDK's missing internals: the wallet's token key store over the local data store (none of its members is called by the compiled code).
package com.sybetra.mtp;

class KeyStore2 {
    private final LocalDataStore store;

    KeyStore2(LocalDataStore store) {
        this.store = store;
    }
}
