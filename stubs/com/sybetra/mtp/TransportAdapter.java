// Stand-in for the wallet SDK's missing internals: what the remote-management transport reads from the local data store.
package com.sybetra.mtp;

class TransportAdapter {
    private final LocalDataStore store;

    TransportAdapter(LocalDataStore store) {
        this.store = store;
    }

    LocalDataStore getStore() {
        return store;
    }
}
