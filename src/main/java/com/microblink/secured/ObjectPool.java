/*
 * Recycles ScanListener objects through a fixed-size stack. acquire pops a pooled listener, or
 * asks the factory for one when the stack is empty, and resets it either way; release pauses a
 * listener and pushes it back.
 */
package com.microblink.secured;

public class ObjectPool {
    private ScanListener[] pool;
    private ObjectFactory factory;
    protected final int maxIndex;
    private int topIndex = -1;

    public ObjectPool(ObjectFactory factory, int poolSize) {
        this.factory = factory;
        pool = new ScanListener[poolSize];
        maxIndex = poolSize - 1;
    }

    public synchronized ScanListener acquire() {
        ScanListener listener;

        if (topIndex == -1) {
            listener = factory.create();
        } else {
            listener = pool[topIndex--];
        }

        listener.reset();
        return listener;
    }

    public synchronized void release(ScanListener listener) {
        if (listener != null) {
            listener.onPause();

            // When the stack is full (topIndex equals poolSize - 1), the released listener is not
            // kept; with poolSize 0 none ever is.
            if (topIndex < maxIndex) {
                pool[++topIndex] = listener;
            }
        }
    }
}
