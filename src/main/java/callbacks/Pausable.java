/*
 * Contract for objects that can be paused and later resumed.
 */
package callbacks;

public interface Pausable {
    void pause();
    void resume();
}
