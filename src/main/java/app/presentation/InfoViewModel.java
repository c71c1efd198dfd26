package app.presentation;

/** The screen behind an info card whose buttons all close it: the close click. */
public interface InfoViewModel {

    void onClose();
}
