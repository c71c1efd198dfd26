// Stand-in for the document-reader SDK's listener of the core's progress notifications.
package listeners;

import app.result.model.PackedCode;

public interface ResultCallback {
    void onResult(PackedCode code);
}
