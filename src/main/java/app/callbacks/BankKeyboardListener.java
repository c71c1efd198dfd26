package app.callbacks;

import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;

/**
 * The interface Bank keyboard listener.
 */
public interface BankKeyboardListener extends BulBankKeyboard.BulBankKeyboardListener {

    /**
     * On done.
     */
    void onDone();

    /**
     * On focus changed.
     *
     * @param focus the focus value
     */
    void onFocusChanged(boolean focus);

    /**
     * On visibility changed.
     *
     * @param isVisible the visibility value
     */
    void onVisibilityChanged(boolean isVisible);

}
