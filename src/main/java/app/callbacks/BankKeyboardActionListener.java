package app.callbacks;

import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;

/**
 * The interface Bank keyboard action listener.
 */
public interface BankKeyboardActionListener extends BulBankKeyboard.BulBankKeyboardListener {

    /**
     * On key action.
     */
    void onKeyAction();
}
