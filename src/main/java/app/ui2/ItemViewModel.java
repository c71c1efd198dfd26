package app.ui2;

/** The screen behind a "please try again" card: its try-again button and its contact-us text. */
public interface ItemViewModel {

    void onTryAgainClick();

    void onContactUsClick();
}
