package com.sybetra.mtp;

public abstract class EmptyInitializer {

    /**
     * Does nothing, so it can be called any number of times with no effect.
     */
    public static void init() {
        // no-op
    }
}
