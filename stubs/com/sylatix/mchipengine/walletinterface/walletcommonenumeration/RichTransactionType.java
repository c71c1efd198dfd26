// Stand-in for the card payment engine's missing core: RichTransactionType.
package com.sylatix.mchipengine.walletinterface.walletcommonenumeration;

public enum RichTransactionType {
    PURCHASE, CASH, PURCHASE_WITH_CASHBACK, REFUND, TRANSIT, UNKNOWN
}
