// Stand-in for the document-reader SDK's processing-video folder setup: the folder the core writes session
// videos to, made at init.
package device;

import java.io.File;

public final class ActionExecutor {
    public static String videoPath;

    private ActionExecutor() {
    }

    public static void initialize(String path) {
        videoPath = path;
        if (path != null) {
            //noinspection ResultOfMethodCallIgnored
            new File(path).mkdirs();
        }
    }
}
