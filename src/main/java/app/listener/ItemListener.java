/*
 * Callback interface with methods for an item click and a dismissal.
 */
package app.listener;

public interface ItemListener {

    void onItemClick();
    void onDismiss();

}
