package app.handlers;

/** The screen behind a dialog with a primary, a secondary and a cancel button: the three clicks. */
public interface DialogListener {

    void onPrimaryAction();

    void onSecondaryAction();

    void onCancel();
}
