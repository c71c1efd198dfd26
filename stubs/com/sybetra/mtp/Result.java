// Stand-in for the wallet SDK's missing internals: the outcome of a background task: done, or an error.
package com.sybetra.mtp;

class Result<T> {
    private MeaError error;

    Result<T> withError(MeaError error) {
        this.error = error;
        return this;
    }

    boolean hasError() {
        return error != null;
    }

    MeaError getError() {
        return error;
    }

    private T value;

    Result<T> withValue(T value) {
        this.value = value;
        return this;
    }

    T getValue() {
        return value;
    }
}
