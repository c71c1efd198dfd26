// Stand-in for the wallet SDK's missing internals: the platform's native library and its build properties (the native core is not here: loading it fails).
package com.sybetra.mtp;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

final class PlatformLibrary {
    private static final PlatformLibrary INSTANCE = new PlatformLibrary();

    private final Set<String> loaded = new HashSet<>();
    private boolean debuggable;

    private PlatformLibrary() {
    }

    static PlatformLibrary getInstance() {
        return INSTANCE;
    }

    /** Reads the properties the debug options use: whether the app is debuggable. */
    PlatformLibrary init(Context context) {
        debuggable = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return this;
    }

    boolean isDebuggable() {
        return debuggable;
    }

    /** Loads the native library (System.loadLibrary) once. */
    synchronized void load(String name) {
        if (loaded.add(name)) {
            System.loadLibrary(name);
        }
    }

    /** Forgets the library; the next load asks the system again (the process keeps what it loaded). */
    synchronized void release(String name) {
        loaded.remove(name);
    }
}
