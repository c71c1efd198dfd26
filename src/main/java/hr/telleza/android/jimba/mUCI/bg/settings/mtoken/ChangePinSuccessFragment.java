/*
 * Fragment on the fragment_change_pin_success layout that binds itself as the view model and, on a
 * next-button click, forwards onContinue to a NextButtonListener if one is found.
 */
package hr.telleza.android.jimba.mUCI.bg.settings.mtoken;

import android.os.Bundle;

import app.ui.binding2.AbstractCardBinding;

import app.callbacks.NextActionListener;

import app.codec.FragmentUtil;

import hr.telleza.android.muci.ui.base.BaseFragment;

public final class ChangePinSuccessFragment extends BaseFragment<AbstractCardBinding> implements NextActionListener{


    @Override
    public boolean getHasBackButton() {
        return backButtonEnabled;
    }

    /**
     * Public and false by default, so getHasBackButton reports false unless a caller sets this
     * field first.
     */
    public boolean backButtonEnabled;

    @Override
    public int getLayoutResId() {
        return hr.telleza.android.jimba.mUCI.bg.R.layout.fragment_change_pin_success;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        getBinding().setViewModel(this);
    }

    @Override
    public void onNextButtonClick() {

        // The cast assumes any non-null result implements NextButtonListener; when nothing is
        // found, the click does nothing.
        NextButtonListener listener = (NextButtonListener) FragmentUtil.findInstanceIn(null, this, NextButtonListener.class);
        if (listener != null)
            listener.onContinue();

    }

    /**
     * Contract a host implements to receive the continue action.
     */
    public interface NextButtonListener {
        void onContinue();
    }
}
