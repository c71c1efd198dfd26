/*
 * Terms screen whose next button, wired through the binding's view model, reports acceptance to a
 * TermsListener found by FragmentUtil.findInstanceIn. If no listener is found, the click is
 * ignored.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation;

import app.callbacks.NextActionListener;

import android.os.Bundle;

import app.codec.FragmentUtil;

import app.ui.binding2.NextButtonBindingBase;

import hr.telleza.android.muci.ui.base.BaseFragment;

public final class TermsFragment extends BaseFragment<NextButtonBindingBase> implements NextActionListener {
    /**
     * Public and never set in this class, so the creator of the fragment decides whether a back
     * button shows. It is false unless assigned.
     */
    public boolean hasBackButton;

    @Override
    public boolean getHasBackButton() {
        return hasBackButton;
    }

    @Override
    public int getLayoutResId() {
        return hr.telleza.android.jimba.mUCI.bg.R.layout.fragment_terms;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getBinding().setViewModel(this);
    }

    @Override
    public void onNextButtonClick() {
        TermsListener termsListener = (TermsListener) FragmentUtil.findInstanceIn(null, this, TermsListener.class);
        if (termsListener != null) {
            termsListener.onAccept();
        }
    }

    public interface TermsListener {
        void onAccept();
    }
}
