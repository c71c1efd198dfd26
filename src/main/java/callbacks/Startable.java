/*
 * Contract for objects that can be started and stopped on demand.
 */
package callbacks;

public interface Startable {
    void start();
    void stop();
}
