// Stand-in for the wallet SDK's missing internals: error codes of the platform (100 to 1999).
package com.sybetra.mtp;

final class MeaErrorCode {
    private MeaErrorCode() {
    }

    static boolean isErrorCode(int code) {
        return code >= 100 && code < 2000;
    }

    static String getName(int code) {
        return "MEA_ERROR_" + code;
    }
}
