/*
 * Uninstantiable holder for a single fixed integer resource identifier constant.
 */
package com.ralnevio.documentreader.api;

public final class ResourceIdsSingle {
    private ResourceIdsSingle() {
    }
    public static final int idSingle = 2131165288;
}
