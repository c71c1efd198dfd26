/*
 * Success screen whose next button, wired through the binding's listener, tells a SuccessListener
 * found by FragmentUtil.findInstanceIn to continue. If no listener is found, the click is ignored.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation;

import app.callbacks.NextActionListener;

import android.os.Bundle;

import app.codec.FragmentUtil;

import app.ui.binding2.CardStepBinding;

import hr.telleza.android.muci.ui.base.BaseFragment;

public final class TokenActivationSuccessFragment extends BaseFragment<CardStepBinding> implements NextActionListener {
    /**
     * Assigned from outside and read through getHasBackButton; it is false unless set.
     */
    public boolean hasBackButton;

    @Override
    public boolean getHasBackButton() {
        return hasBackButton;
    }

    @Override
    public int getLayoutResId() {
        return hr.telleza.android.jimba.mUCI.bg.R.layout.fragment_token_activation_success;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getBinding().setListener(this);
    }

    @Override
    public void onNextButtonClick() {
        SuccessListener successListener = (SuccessListener) FragmentUtil.findInstanceIn(null, this, SuccessListener.class);
        if (successListener != null) {
            successListener.onContinue();
        }
    }

    public interface SuccessListener {
        void onContinue();
    }
}
