/*
 * Callback that reports completion through a single ChipErrorException argument.
 */
package engine.callback;

import app.result.error.ChipErrorException;

public interface ResultListener
{
    void onResult(ChipErrorException error);
}
