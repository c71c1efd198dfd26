/*
 * Callbacks for the card personalization screen: the next button and a settlement selection
 * action.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding;

import app.callbacks.NextActionListener;

public interface CardPersonalizationPresenter extends NextActionListener {
    @Override
    void onNextButtonClick();

    void onSettlementSelect();
}
