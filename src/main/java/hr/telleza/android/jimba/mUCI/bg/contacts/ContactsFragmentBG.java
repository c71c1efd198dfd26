/*
 * Reuses ContactsFragment unchanged, except that it inflates this module's fragment_contacts
 * layout.
 */
package hr.telleza.android.jimba.mUCI.bg.contacts;

import hr.telleza.android.muci.ui.contacts.ContactsFragment;

public final class ContactsFragmentBG extends ContactsFragment {
    @Override
    public int getLayoutResId() {
        return hr.telleza.android.jimba.mUCI.bg.R.layout.fragment_contacts;
    }
}
