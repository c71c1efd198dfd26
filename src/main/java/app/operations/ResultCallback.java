/*
 * Receives an operation's outcome as an untyped Set of results.
 */
package app.operations;

import java.util.Set;

public interface ResultCallback {

    void onResult(Set set);
}
