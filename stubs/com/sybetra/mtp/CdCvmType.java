// Stand-in for the wallet SDK's missing internals: the consumer-device cardholder verification in use.
package com.sybetra.mtp;

enum CdCvmType {
    NO_CDCVM, DEVICE_UNLOCK, FINGERPRINT_FRAGMENT, MOBILE_PIN_CARD, MOBILE_PIN_WALLET
}
