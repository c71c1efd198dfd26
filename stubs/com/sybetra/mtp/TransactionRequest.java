// Stand-in for the wallet SDK's missing internals: the data a cryptogram is computed over.
package com.sybetra.mtp;

interface TransactionRequest {
}
