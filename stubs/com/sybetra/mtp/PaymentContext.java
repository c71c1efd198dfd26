// Stand-in for the wallet SDK's missing internals: where a payment is made.
package com.sybetra.mtp;

enum PaymentContext {
    CONTACTLESS, REMOTE
}
