// Stand-in for the wallet SDK's missing internals: when the card asks for cardholder verification.
package com.sybetra.mtp;

enum CardCvmModel {
    CARD_LIKE, CDCVM_ALWAYS, FLEXIBLE_CDCVM, UNKNOWN
}
