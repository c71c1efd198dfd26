/*
 * Camera event listener that only stores the ResultSink passed at construction.
 */
package com.microblink.secured;

class CallbackWrapper implements CameraEvents.CameraEventListener {

    final ResultSink target;

    public CallbackWrapper(ResultSink target) {
        this.target = target;
    }
}
