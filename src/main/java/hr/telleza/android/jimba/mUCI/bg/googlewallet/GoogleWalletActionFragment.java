/*
 * Fragment that inflates the fragment_google_wallet_action layout over a BaseChooseOptionBinding
 * and, in init, hands itself to the binding as the handler for its Listener callbacks.
 */
package hr.telleza.android.jimba.muci.bg.googlewallet;

import android.os.Bundle;

import app.session3.Listener;

import app.ui.binding2.BaseChooseOptionBinding;

import hr.telleza.android.muci.ui.base.BaseFragment;

import kotlin.NotImplementedError;

public final class GoogleWalletActionFragment extends BaseFragment<BaseChooseOptionBinding> implements Listener {
    @Override
    public int getLayoutResId() {
        return hr.telleza.android.jimba.mUCI.bg.R.layout.fragment_google_wallet_action;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Set in init so that expressions in the layout can reach this fragment's onClose and
        // onReady through the handler variable.
        getBinding().setHandler(this);
    }


    @Override
    public void onClose() {
        String message = "Not yet implemented";
        throw new NotImplementedError("An operation is not implemented: " + message);
    }

    @Override
    public void onReady() {
        String message = "Not yet implemented";
        throw new NotImplementedError("An operation is not implemented: " + message);
    }

}
