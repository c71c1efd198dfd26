package app.callbacks;

/**
 * The interface Dialog listener.
 */
public interface DialogListener {
/**
 * Handle dialog dismiss.
 */
void onDialogDismiss();
}
