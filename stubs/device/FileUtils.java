// Stand-in for the document-reader SDK's file helper: a file's bytes (null when it cannot be read).
package device;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils {
    private FileUtils() {
    }

    public static byte[] readBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            AppState.logError(e);
            return null;
        }
    }
}
