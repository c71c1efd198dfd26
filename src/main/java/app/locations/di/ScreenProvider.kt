/*
 * Maps the app's shared screen slots to the concrete activities, fragments and settings items of
 * this variant. It also acts as the country scan mapper and holds one ScanConfiguration. The
 * fragment getters create a new instance on each call, while the class getters return Class
 * objects that the caller starts.
 */
package app.locations.di

import android.content.Context
import app.auth2.NavigateActionHandler
import app.payment.IbanValidator
import app.settings.SettingsItemBase
import app.settings.StartupWidgetB
import app.viewmodel2.DynamicEsignOption
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsFragmentBG
import hr.telleza.android.jimba.mUCI.bg.dependency.CountryScanSpecificMapper
import locations.ScanConfiguration
import hr.telleza.android.jimba.mUCI.bg.mtoken.ChangePinFragmentBG
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.UnregisteredActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivateWithIdFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationCodeFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationErrorFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.pincode.CreatePincodeFragment
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.android.muci.ui.contacts.ContactsFragment

class ScreenProvider : app.di.ScreenProvider, CountryScanSpecificMapper {

    /**
     * Created once for each ScreenProvider instance and shared by every read of the property.
     */
    override val scanConfiguration = ScanConfiguration()


    override fun getFirstScreenClass() = ActivationActivity::class.java

    override fun getStartFragment() = ActivationCodeFragment()

    override fun getStore() = NavigateActionHandler

    override fun getNextScreenClass() = LoginActivity::class.java

    /**
     * The country code is compared in lowercase, so "BG" and "bg" both give a new IbanValidator;
     * every other country gives null.
     */
    override fun findDetails(country: String) =
        when (country.lowercase()) {
            "bg" -> IbanValidator()
            else -> null
        }

    override fun getTabs() = listOf(2, 3)

    override fun getLoginFragment(): BaseFragment<*> = ActivateWithIdFragment()

    override fun getHomeFragment(): BaseFragment<*> = CreatePincodeFragment()

    override fun getSignFragment(): BaseFragment<*> = TokenFragment()

    override fun getAlarmScreenClass() = UnregisteredActivity::class.java

    override fun getContactsScreen(): ContactsFragment = ContactsFragmentBG()

    override fun getProfileFragment(): BaseFragment<*> = ChangePinFragmentBG()

    override fun getSettingsFragment(): BaseFragment<*> = ActivationErrorFragment()

    /**
     * Builds a fresh two-item list on each call, with both items bound to the given context.
     */
    override fun loadList(context: Context): List<SettingsItemBase> = listOf(StartupWidgetB(context), DynamicEsignOption(context))

    /**
     * Delegates to the interface's Defaults.defaultCount, passing this provider, and may return
     * null.
     */
    override fun getDefaultLimit(): Int? = app.di.ScreenProvider.Defaults.defaultCount(this)
}
