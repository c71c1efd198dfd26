// Stand-in for the wallet SDK's missing internals: errors of the card management server's commands, each with the platform error code it is reported as.
package com.sybetra.mtp;

enum CmsDErrorCode {
    NETWORK_ERROR(104),
    SDK_CRYPTO_OPERATION_FAILED(501),
    REMOTE_DATA_ERROR(501),
    COMMAND_CANCELED(501),
    MOBILE_KEYS_MISSING(501),
    INTERNAL(501);

    private final int meaErrorCode;

    CmsDErrorCode(int meaErrorCode) {
        this.meaErrorCode = meaErrorCode;
    }

    int getMeaErrorCode() {
        return meaErrorCode;
    }
}
