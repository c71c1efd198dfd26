/*
 * Builds a settings screen from the application's screenRegistry tabs, turning each known id into
 * a row: an arrow row for changing the PIN and switch rows for fingerprint login and payment.
 * Clicks on the PIN row go to a parent Listener. Switch changes go through setFingerprintEnabled,
 * which clears a setting when a switch is turned off. When a switch is turned on, it either asks
 * the parent to continue or shows a dialog and turns the switch back off. fingerprintEnabled
 * records which switch changed last, so a later applyFingerprintSetting call turns on the matching
 * setting.
 */
package hr.telleza.android.jimba.mUCI.bg.mtoken

import app.analytics.paymentService
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import app.analytics.AppSettings
import app.extensions.findParentOfType
import app.ui.binding2.BaseScrollBinding
import app.viewmodel2.ArrowOptionItem
import app.viewmodel2.SettingsOptionBase
import app.viewmodel2.SwitchOptionItem
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.commons.MyInfoActivity
import hr.telleza.android.muci.ui.base.BaseFragment
import wallet.WalletProvisioner

@Suppress("MemberVisibilityCanBePrivate")
open class TokenSettingsFragment : BaseFragment<BaseScrollBinding>() {
    override fun getLayoutResId() = R.layout.fragment_token_settings

    override fun init(savedInstanceState: Bundle?) {
        // When context is null, the version argument passed to format is null.
        binding.headerText.text = getString(R.string.settings__lbl_app_version).format(context?.let { AppSettings.fromContext(it).getAppVersion() })
        options = loadOptions()
    }

    /**
     * Set in init and read in onResume, so init must run first or the read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var options: List<SettingsOptionBase>

    /**
     * Holds the payment flag of the last setFingerprintEnabled call, not a checked state: true for
     * the payment switch, false for the login switch.
     */
    private var fingerprintEnabled: Boolean = false

    /**
     * Returns true only when the info page was started; a null context or an empty URL returns
     * false without doing anything.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == R.id.action_info) {
        context?.let { ctx ->
            if (infoUrl().isNotEmpty()) {
                startActivity(MyInfoActivity.createIntent(ctx, infoUrl()))
                true
            } else {
                false
            }
        } ?: false

    } else {
        super.onOptionsItemSelected(item)
    }

    override val hasBackButton: Boolean = true

    override val hasInfoButton: Boolean = true

    override fun infoUrl() = getString(R.string.infopage__url_pin_guidelines)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after init, and passes each option to its own
        // action; options with a null action are skipped.
        for (settingsOption in options) {
            settingsOption.action?.invoke(settingsOption)
        }
    }

    /**
     * Each tab entry is cast to Int, so a non-Int entry throws. Ids not handled by createOption,
     * and fingerprint ids when the service isn't muted, map to null and are dropped. Rows keep the
     * registry order.
     */
    private fun loadOptions(): List<SettingsOptionBase> = BulBankApplication.from(requireContext()).screenRegistry.tabs.mapNotNull { createOption(it as Int) }

    private fun createOption(id: Int): SettingsOptionBase? = when (id) {
        OPTION_CHANGE_PIN -> ArrowOptionItem(getString(R.string.mtoken__lbl_settings_change_pin_code), null, null, onClickListener = ::onChangePinClicked, OPTION_CHANGE_PIN, context = context, optionsContainer = binding.optionsContainer)
        OPTION_LOGIN_FINGERPRINT -> {
            // The switch row exists only while paymentService.isMuted is true; its initial state
            // comes from isFingerprintTokenEnabled.
            if (BulBankApplication.from(requireContext()).paymentService.isMuted) {
                SwitchOptionItem(
                        title = getString(R.string.mtoken__lbl_fingerprint_login),
                        subtitle = getFingerprintDescription(false),
                        checked = BulBankApplication.from(requireContext()).isFingerprintTokenEnabled,
                        null,
                        onCheckedChangedListener = fingerprintLoginListener,
                        OPTION_LOGIN_FINGERPRINT,
                        context = context,
                        optionsContainer = binding.optionsContainer)
            } else {
                null
            }
        }
        OPTION_PAYMENT_FINGERPRINT -> {
            if (BulBankApplication.from(requireContext()).paymentService.isMuted) {
                SwitchOptionItem(
                        title = getString(R.string.token__title_fingerprint_payment_authorization),
                        subtitle = getFingerprintDescription(true),
                        checked = BulBankApplication.from(requireContext()).isFingerprintPaymentEnabled,
                        null,
                        onCheckedChangedListener = fingerprintPaymentListener,
                        OPTION_PAYMENT_FINGERPRINT,
                        context = context,
                        optionsContainer = binding.optionsContainer)
            } else {
                null
            }
        }
        else -> null
    }

    /**
     * Records the button before the call, so the dialog path in setFingerprintEnabled unchecks
     * exactly this switch.
     */
    private val fingerprintLoginListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, checked -> changedSwitch = button; setFingerprintEnabled(checked, false) }

    private val fingerprintPaymentListener: CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, checked -> changedSwitch = button; setFingerprintEnabled(checked, true) }

    /**
     * Stays null until a switch listener fires; until then the fallback lookup in
     * setFingerprintEnabled is used.
     */
    private var changedSwitch: CompoundButton? = null

    private fun onChangePinClicked(view: View) {
        findParentOfType<Listener>()?.onChangePin()
    }

    protected fun getFingerprintDescription(payment: Boolean): String = getString(R.string.mtoken__lbl_fingerprint_login_decription)

    /**
     * Example: checking the payment switch while isPaused is true calls onFingerprintChanged(2),
     * and the login switch gives 1. Unchecking clears only the matching setting.
     * fingerprintEnabled is updated in every branch.
     */
    protected fun setFingerprintEnabled(checked: Boolean, payment: Boolean) {
        val settings = BulBankApplication.from(requireContext())
        fingerprintEnabled = payment

        if (checked) {
            activity?.let {
                // This reads isPaused from AppSettings, which is a different check from the
                // isMuted test in createOption.
                val applicationPaused = AppSettings.fromContext(it).paymentService.isPaused

                if (applicationPaused) {
                    findParentOfType<Listener>()?.onFingerprintChanged(if (payment) 2 else 1)
                } else {
                    // Passes openSecuritySettings and noOp as the two dialog actions.
                    WalletProvisioner.showDialog(it,
                            R.string.more__settings_security_fingerprint_no_enrollments_subtitle,
                            R.string.more__settings_security_fingerprint_no_enrollments_title,
                            R.string.more__settings_security_fingerprint_no_enrollments_negative_button,
                            R.string.more__settings_security_fingerprint_no_enrollments_positive_button,
                            ::openSecuritySettings,
                            ::noOp)
                    // Targets the switch that last changed, else the first switchView in the container.
                    // Setting isChecked fires that switch's listener, if attached, with false.
                    (changedSwitch ?: binding.optionsContainer.findViewById<CompoundButton>(R.id.switchView)).isChecked = false
                }
            }
        } else if (payment) {
            // This branch is also reached when the dialog path unchecks a switch, because that
            // switch's listener fires with false.
            settings.fingerprintPayment = false
        } else {
            settings.fingerprintToken = false
        }
    }

    /**
     * A false flag, including the default before any switch changed, turns on the token setting.
     * The flag is not reset afterwards.
     */
    fun applyFingerprintSetting() {
        val settings = BulBankApplication.from(requireContext())

        if (fingerprintEnabled) {
            settings.fingerprintPayment = true
        } else {
            settings.fingerprintToken = true
        }
    }

    companion object {
        /**
         * These ids are matched against the registry's tab entries and are also passed into each
         * option item.
         */
        const val OPTION_CHANGE_PIN = 2
        const val OPTION_LOGIN_FINGERPRINT = 3
        const val OPTION_PAYMENT_FINGERPRINT = 4
    }

    /**
     * Found with findParentOfType; when no ancestor implements it, the calls are skipped.
     */
    interface Listener {
        fun onChangePin()

        fun onFingerprintChanged(value: Int)
    }

    private fun openSecuritySettings() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.startActivity(Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS))
    }

    private fun noOp() {
    }
}
