/*
 * Holds one mutable static key string, shared globally and initially null.
 */
package com.ralnevio.documentreader.api;

public abstract class PrefsKeys {
    public static String currentKey;
}
