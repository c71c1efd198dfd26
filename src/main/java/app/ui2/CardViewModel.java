package app.ui2;

/** The screen behind an error card with a close and a confirm button: the two buttons' clicks. */
public interface CardViewModel {

    void onClose();

    void onConfirm();
}
