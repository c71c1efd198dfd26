// Stand-in for the wallet SDK's missing internals: the two cryptograms (UMD and MD) of a transaction.
package com.sybetra.mtp;

interface TransactionCryptograms {
    byte[] getUmdCryptogram();

    byte[] getMdCryptogram();
}
