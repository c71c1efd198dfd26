package app.crypto;

/** The screen behind a form with one switch and a confirm button: the switch's change and the button's click. */
public interface SwitchViewModel {

    void onSwitchChanged(boolean checked);

    void onNextButtonClick();
}
