// Stand-in for the wallet SDK's missing internals: what the wallet advises for a transaction.
package com.sybetra.mtp;

enum MeaAdvice {
    PROCEED, TRY_AGAIN, DECLINE
}
