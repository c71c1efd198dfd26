/*
 * Callback that reports an integer action code with a ChipErrorException.
 */
package engine.callback;

import app.result.error.ChipErrorException;

public interface IndexedResultListener
{
    void onIndexedResult(int action, ChipErrorException error);
}
