/*
 * Confirmation fragment that forwards a confirm or cancel choice to the ConfirmationListener that
 * FragmentUtil.findInstanceIn returns for it. init passes the fragment to its
 * RootConfirmationBinding as confirmationFragment.
 */
package hr.telleza.android.jimba.mUCI.bg.commons;

import android.os.Bundle;

import app.codec.FragmentUtil;

import app.ui.binding2.RootConfirmationBinding;

import hr.telleza.android.muci.ui.base.BaseFragment;

public final class RootConfirmationFragment
		extends BaseFragment<RootConfirmationBinding> {

	public final void confirmAction() {
		ConfirmationListener confirmationFragment = (ConfirmationListener) FragmentUtil
				.findInstanceIn(null, this, ConfirmationListener.class);

		// With no listener found, the choice is dropped: nothing is called and nothing is thrown.
		if(confirmationFragment != null) {
			confirmationFragment.onConfirm();
		}
	}

	public final void cancelAction() {
		ConfirmationListener confirmationFragment = (ConfirmationListener) FragmentUtil
				.findInstanceIn(null, this, ConfirmationListener.class);

		if(confirmationFragment != null) {
			confirmationFragment.onCancel();
		}
	}

	@Override
	public int getLayoutResId() {
		return hr.telleza.android.jimba.mUCI.bg.R.layout.fragment_root_confirmation;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		getBinding().setConfirmationFragment(this);
	}

	public interface ConfirmationListener {
		void onConfirm();

		void onCancel();
	}
}
