/*
 * A logging hook whose log method ignores every message passed to it.
 */
package debug;

public abstract class DebugLog {

    public static boolean enabled = true;

    public static void log(String tag, String message) {
        // No-op.
    }

}
