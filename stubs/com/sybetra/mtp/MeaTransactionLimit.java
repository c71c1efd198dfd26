// Stand-in for the wallet SDK's missing internals: a transaction limit of the wallet (its fields are read by no code here).
package com.sybetra.mtp;

public class MeaTransactionLimit {
}
