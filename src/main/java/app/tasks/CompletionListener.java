/*
 * Extends NextActionListener with a single no-argument onDone callback.
 */
package app.tasks;

import app.callbacks.NextActionListener;

public interface CompletionListener extends NextActionListener {
    void onDone();
}
