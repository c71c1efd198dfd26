// Stand-in for the wallet SDK's missing internals: the kind of a transaction.
package com.sybetra.mtp;

enum MeaRichTransactionType {
    PURCHASE, REFUND, CASH, TRANSIT
}
