// Stand-in for Microblink's native-library facts: its version comes from the native core, which is
// not served, so it is unknown (null).
package com.microblink.settings;

public final class NativeLibraryInfo {
    private NativeLibraryInfo() {
    }

    public static String getLibraryVersion() {
        return null;
    }
}
