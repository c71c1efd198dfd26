// Stand-in for the wallet SDK's missing internals: what a transaction runs with: the data store, the key store and the CVM setup.
package com.sybetra.mtp;

class TransactionContext2 {
    private final LocalDataStore store;
    private final KeyStore2 keyStore;
    private final CardInfo cardInfo;

    TransactionContext2(LocalDataStore store, KeyStore2 keyStore, CardInfo cardInfo) {
        this.store = store;
        this.keyStore = keyStore;
        this.cardInfo = cardInfo;
    }

    LocalDataStore getStore() {
        return store;
    }

    KeyStore2 getKeyStore() {
        return keyStore;
    }

    CardInfo getCardInfo() {
        return cardInfo;
    }
}
