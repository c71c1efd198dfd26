// Stand-in for the wallet SDK's missing internals: how a contactless transaction ended.
package com.sybetra.mtp;

public enum MeaTransactionOutcome {
    AUTHORIZE_ONLINE, AUTHENTICATE_OFFLINE, DECLINE_BY_CARD, DECLINE_BY_TERMINAL, WALLET_ACTION_REQUIRED
}
