package com.microblink.secured;

/**
 * LIFO stack of released listeners; topIndex -1 means empty, so acquire falls back to the factory.
 */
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
        ScanListener obj;

        if (topIndex == -1) {
            obj = factory.create();
        } else {
            obj = pool[topIndex--];
        }

        obj.reset();
        return obj;
    }

    public synchronized void release(ScanListener obj) {
        if (obj != null) {
            obj.onPause();

            // When the pool is full, the recycled object is simply not kept.
            if (topIndex < maxIndex) {
                pool[++topIndex] = obj;
            }
        }
    }
}
