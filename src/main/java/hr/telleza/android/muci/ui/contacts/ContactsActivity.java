/*
 * Hosts one frame layout, fills it with the contacts screen from the application's screen
 * registry, and finishes instead of popping the last back-stack entry.
 */
package hr.telleza.android.muci.ui.contacts;

import android.os.Bundle;

import app.analytics.FragmentActivityKt;

import res.LayoutIds;

import app.ui.binding.FrameLayoutBinding;

import hr.telleza.android.muci.ui.UciBaseApplication;
import hr.telleza.android.muci.ui.base.AuthBaseActivity;

public final class ContactsActivity extends AuthBaseActivity<FrameLayoutBinding> {


    @Override
    public int getLayoutResId() {
        return LayoutIds.activity_contacts;
    }


    @Override
    public void init(Bundle savedInstanceState) {


        // Skipped when the container already holds a fragment, as after recreation, so the
        // restored screen is not duplicated.
        if (getSupportFragmentManager().findFragmentById(((FrameLayoutBinding) getMBinding()).frameLayout.getId()) == null)
            FragmentActivityKt.replaceFragment(this, ((FrameLayoutBinding) getMBinding()).frameLayout.getId(), UciBaseApplication.Companion.from(this).getScreenRegistry().getContactsScreen(), true, null);


    }

    @Override
    public void onBackPressed() {

        // Zero or one entry finishes the activity; at two entries, for example, the default
        // handling pops back to the first.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1)
            finish();
        else
            super.onBackPressed();
    }
}
