/*
 * Callbacks for a settlement type selector: closing it and the next button.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import app.callbacks.NextActionListener;

public interface SettlementTypeSelectorListener extends NextActionListener {
    void close();

    @Override
    void onNextButtonClick();
}
