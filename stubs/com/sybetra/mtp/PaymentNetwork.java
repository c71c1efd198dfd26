// Stand-in for the wallet SDK's missing internals: card schemes.
package com.sybetra.mtp;

enum PaymentNetwork {
    MASTERCARD, VISA, AMEX
}
