// Stand-in for the wallet SDK's missing internals: logs wallet server answers through the SDK logger.
package com.sybetra.mtp;

class RequestLogger {
    private final String tag;

    RequestLogger(String tag) {
        this.tag = tag;
    }

    void log(String url, int statusCode) {
        SdkLogger.logWithErrorCode(tag, statusCode, "%s answered %d", url, statusCode);
    }
}
