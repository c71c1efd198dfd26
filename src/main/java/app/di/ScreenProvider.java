/*
 * Contract for supplying the app's screens: fragments, screen classes, a navigator, tabs, a list
 * loaded from a Context and account details looked up by email. Defaults offers a fallback count
 * helper.
 */
package app.di;

import android.content.Context;

import navigation.ActionNavigator;

import hr.telleza.android.muci.ui.base.BaseFragment;
import hr.telleza.android.muci.ui.contacts.ContactsFragment;

import java.util.List;

import app.validation.AccountInfo;

public interface ScreenProvider {

  BaseFragment getStartFragment();
  ActionNavigator getStore();
  Class getFirstScreenClass();
  Class getNextScreenClass();
  BaseFragment getLoginFragment();
  BaseFragment getSignFragment();
  BaseFragment getHomeFragment();
  BaseFragment getProfileFragment();
  Class getAlarmScreenClass();
  ContactsFragment getContactsScreen();
  AccountInfo findDetails(String email);
  BaseFragment getSettingsFragment();
  List loadList(Context context);

  List getTabs();
  abstract class Defaults {

    /**
     * Returns null for every provider, meaning no default count.
     */
    public static Integer defaultCount(ScreenProvider provider) {
      return null;
    }
  }

  Integer getDefaultLimit();
}
