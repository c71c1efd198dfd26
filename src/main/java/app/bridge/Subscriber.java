/*
 * Single-method interface through which Headers instances are registered with an implementer.
 */
package app.bridge;

public interface Subscriber {
    void register(Headers headers);
}
