/*
 * Callback pair that is told when something opens and when it closes.
 */
package app.payment;

public interface LifecycleListener {
    void onOpen();
    void onClose();
}
