/*
 * Abstract Runnable base that adds no members of its own.
 */
package hr.telleza.android.stub;

public abstract class BackgroundTask implements Runnable {
}
