// Stand-in for the wallet SDK's missing internals: why the payment engine advised try-again or decline.
package com.sybetra.mtp;

enum MeaReason {
    MISSING_CONSENT,
    MISSING_CDCVM,
    INSUFFICIENT_CDCVM,
    CREDENTIALS_NOT_ACCESSIBLE_WITHOUT_CDCVM,
    CREDENTIALS_NOT_AVAILABLE,
    CONTEXT_NOT_MATCHING,
    TRANSACTION_CONDITIONS_NOT_ALLOWED,
    UNSUPPORTED_TRANSIT,
    INSUFFICIENT_POI_AUTHENTICATION
}
