/*
 * Two-callback interface notified on readiness and on close; implementers decide when each fires.
 */
package app.session3;

public interface Listener {
    void onClose();

    void onReady();
}
