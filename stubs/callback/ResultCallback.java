// Stand-in for the document-reader SDK's chip-read listener: the core's progress notifications
// (onNotification) and the end of the read (onCompleted) in one listener.
package callback;

import app.result.error.ChipErrorException;
import app.result.model.DocumentResults;
import app.result.model.PackedCode;

public abstract class ResultCallback implements rfid.ResultCallback, listeners.ResultCallback {
    public abstract void onNotification(PackedCode code);

    public abstract void onCompleted(int action, DocumentResults results, ChipErrorException error);

    @Override
    public final void onResult(PackedCode code) {
        onNotification(code);
    }

    @Override
    public final void onResult(int action, DocumentResults results, ChipErrorException error) {
        onCompleted(action, results, error);
    }
}
