// Stand-in for the wallet SDK's missing internals: the outcome of a wallet server call: a result or an error, and the server's request id.
package com.sybetra.mtp;

class ApiResponse<R, E> {
    private R result;
    private String rawResult;
    private E error;
    private String requestId;

    /** Keeps the result text of a call whose answer carries no fields the SDK reads. */
    ApiResponse<R, E> parse(String json) {
        rawResult = json;
        return this;
    }

    ApiResponse<R, E> setResult(R result) {
        this.result = result;
        return this;
    }

    ApiResponse<R, E> setError(E error) {
        this.error = error;
        return this;
    }

    ApiResponse<R, E> setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    boolean hasError() {
        return error != null;
    }

    E getError() {
        return error;
    }

    R getResult() {
        return result;
    }

    String getRawResult() {
        return rawResult;
    }

    String getRequestId() {
        return requestId;
    }
}
