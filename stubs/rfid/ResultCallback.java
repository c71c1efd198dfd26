// Stand-in for the document-reader SDK's chip-reading result listener.
package rfid;

import app.result.error.ChipErrorException;
import app.result.model.DocumentResults;

public interface ResultCallback {
    void onResult(int code, DocumentResults results, ChipErrorException error);
}
