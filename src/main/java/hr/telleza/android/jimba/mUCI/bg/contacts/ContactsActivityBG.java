/*
 * Activity that hosts a ContactsFragmentBG in the frameLayout of activity_contacts, and that
 * finishes instead of popping when one or no back-stack entries remain.
 */
package hr.telleza.android.jimba.mUCI.bg.contacts;

import android.os.Bundle;

import app.analytics.FragmentActivityKt;

import app.ui.binding.FrameLayoutBinding;

import hr.telleza.android.jimba.mUCI.bg.base.BulbankBaseActivity;
import hr.telleza.android.muci.ui.UciBaseApplication;

public final class ContactsActivityBG extends BulbankBaseActivity<FrameLayoutBinding> {
    @Override
    public int getLayoutResId() {
        return hr.telleza.android.jimba.mUCI.bg.R.layout.activity_contacts;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Adds the fragment only when the container is empty, so a recreated activity whose
        // fragment manager restored it does not get a second copy.
        if (getSupportFragmentManager().findFragmentById(getMBinding().frameLayout.getId()) == null) {
            FragmentActivityKt.replaceFragment(this, getMBinding().frameLayout.getId(), new ContactsFragmentBG(), true, null);
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
