/*
 * Callback that reports progress as an action code, DocumentResults and a ChipErrorException.
 */
package engine.callback;

import app.result.error.ChipErrorException;
import app.result.model.DocumentResults;

public interface ProgressListener
{
    void notifyProgress(int action, DocumentResults results, ChipErrorException error);
}
