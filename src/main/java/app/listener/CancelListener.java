/*
 * Callback interface with one method for completion and one for cancellation.
 */
package app.listener;

public interface CancelListener {

    void onComplete();
    void onCancel();

}
