// Stand-in for the wallet SDK's missing internals: the platform library's build properties (the debuggable flag); the native core itself is not here.
package com.sybetra.mtp;

import android.content.Context;
import android.content.pm.ApplicationInfo;

final class PlatformLibrary {
    private static final PlatformLibrary INSTANCE = new PlatformLibrary();

    private boolean debuggable;

    private PlatformLibrary() {
    }

    static PlatformLibrary getInstance() {
        return INSTANCE;
    }

    /** Reads the properties the debug options use. */
    PlatformLibrary init(Context context) {
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return this;
    }

    boolean isDebuggable() {
        return debuggable;
    }

    /** A process cannot unload a native library: release drops what init read. */
    void release(String name) {
        debuggable = false;
        LogWriter.write("PlatformLibrary", "release", name);
    }
}
