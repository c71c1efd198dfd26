// Stand-in for the document-reader SDK's capture start check: a capture can only start with a listener for
// its results.
package helpers;

import engine.callback.ProgressListener;

public final class ScenarioValidator {
    private ScenarioValidator() {
    }

    public static boolean isValid(ProgressListener listener) {
        return listener != null;
    }
}
