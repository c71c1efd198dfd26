// Stand-in for the card payment engine's missing core: AbortReason.
package com.sylatix.mchipengine.walletinterface.walletcommonenumeration;

public enum AbortReason {
    WALLET_CANCEL_REQUEST, TERMINAL_ERROR, CARD_ERROR
}
