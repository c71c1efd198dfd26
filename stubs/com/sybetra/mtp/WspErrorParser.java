// Stand-in for the wallet SDK's missing internals: turns the wallet server's error answer into the SDK's error value.
package com.sybetra.mtp;

class WspErrorParser {
    MeaError map(WspResponse response) {
        return new ApiError(response.getErrorCode(), response.getErrorDescription());
    }
}
