/*
 * Screen with no toolbar whose ProgressListener callbacks each turn into navigation. onError pops
 * the hosting activity's back stack. onLoading looks up an ActivateWithIdFragment.BaseNavigator
 * through FragmentUtil.findInstanceIn and calls its primary action; onLoaded does the same lookup
 * and calls the secondary action. If no activity, manager or navigator is found, the callback does
 * nothing.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation;

import app.callbacks.ProgressListener;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.codec.FragmentUtil;

import app.ui.binding2.ActionListBindingBase;

import hr.telleza.android.muci.ui.base.BaseFragment;

public final class NoSMSFragment extends BaseFragment<ActionListBindingBase> implements ProgressListener {
    @Override
    public boolean getHasToolbar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return hr.telleza.android.jimba.mUCI.bg.R.layout.fragment_no_sms;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Hands this fragment to the binding as its action state, so the layout can reach onError,
        // onLoading and onLoaded.
        getBinding().setActionState(this);
    }

    @Override
    public void onError(){
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.popBackStack();
            }
        }
    }

    @Override
    public void onLoading(){
        // The lookup runs again on each call, so the current navigator is used, not one cached
        // from an earlier call.
        ActivateWithIdFragment.BaseNavigator baseNavigator = (ActivateWithIdFragment.BaseNavigator) FragmentUtil.findInstanceIn(null, this, ActivateWithIdFragment.BaseNavigator.class);
        if (baseNavigator != null) {
            baseNavigator.onPrimaryAction();
        }
    }

    @Override
    public void onLoaded(){
        ActivateWithIdFragment.BaseNavigator baseNavigator = (ActivateWithIdFragment.BaseNavigator) FragmentUtil.findInstanceIn(null, this, ActivateWithIdFragment.BaseNavigator.class);
        if (baseNavigator != null) {
            baseNavigator.onSecondaryAction();
        }
    }
}
