// Stand-in for the wallet SDK's missing internals: the value range of a transaction, as the terminal's data puts it.
package com.sybetra.mtp;

enum MeaTransactionRange {
    LOW_VALUE, HIGH_VALUE
}
