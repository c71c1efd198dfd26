/*
 * Callback that reports a boolean outcome together with a ChipErrorException.
 */
package engine.callback;

import app.result.error.ChipErrorException;

public interface BooleanResultListener
{
    void onBooleanResult(boolean initialized, ChipErrorException error);
}
