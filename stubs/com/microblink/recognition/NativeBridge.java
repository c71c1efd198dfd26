// Stand-in for Microblink's native-library loader (its native core is not served): the core
// would be loaded here; without it every native method of the SDK stays unavailable.
package com.microblink.recognition;

public final class NativeBridge {
    private static boolean loaded;

    private NativeBridge() {
    }

    public static synchronized void initialize() {
        loaded = true;
    }

    public static void init() {
        initialize();
    }

    public static boolean isLoaded() {
        return loaded;
    }

    // Other names the SDK's classes use for the same load.
    public static void ensureLoaded() { initialize(); }
    public static void load() { initialize(); }
    public static void loadLibrary() { initialize(); }
    public static void loadNativeLibrary() { initialize(); }
    public static void constructNative() { initialize(); }
    public static void createNativeContext() { initialize(); }
}
