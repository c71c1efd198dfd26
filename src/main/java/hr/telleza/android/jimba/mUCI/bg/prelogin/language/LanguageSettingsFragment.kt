package hr.telleza.android.jimba.mUCI.bg.prelogin.language

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.extensions.findParentOfType
import app.ui.binding2.RadioChoiceBinding
import extras.FragmentArgumentDelegate
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment
import app.listeners.AcListener

/**
 * secondOption stands for English and firstOption for the domestic language, both when
 * preselecting and when reading the choice.
 */
class LanguageSettingsFragment : BaseFragment<RadioChoiceBinding>(), AcListener {
    override fun getLayoutResId(): Int = R.layout.fragment_language_settings
    /**
     * Evaluated once, after the arguments have been set. The back button only appears when an
     * existing language is being changed.
     */
    override val hasBackButton: Boolean by lazy { changeLanguage }
    override val hasInfoButton: Boolean = true
    override var isBanking: Boolean by FragmentArgumentDelegate<Boolean>()

    override fun infoUrl(): String = getString(R.string.infopage_language)

    private var changeLanguage: Boolean by FragmentArgumentDelegate<Boolean>()
    private var isFromPreLogin: Boolean by FragmentArgumentDelegate<Boolean>()
    private var application: BulBankApplication? = null

    override fun init(savedInstanceState: Bundle?) {
        binding.optionsModel = this
        // With no context, application stays null, nothing is preselected, and every later
        // application?. call does nothing.
        val currentApplication = context?.let { BulBankApplication.getInstance(it) }
        application = currentApplication

        if (currentApplication != null) {
            // Any code other than English, including an unknown one, preselects the domestic
            // option.
            when (currentApplication.currentLanguage) {
                getString(R.string.en_res_code) -> binding.secondOption.isChecked = true
                else -> binding.firstOption.isChecked = true
            }
        }

        if (!isFromPreLogin) AnalyticsTracker.trackPage(context, "more:settings:language", "settings")
    }

    override fun onNextButtonClick() {
        if (!isFromPreLogin) AnalyticsTracker.trackButton(context, "more:settings:language:cta+set+language", "settings")
        val resCode = if (binding.secondOption.isChecked) R.string.en_res_code else R.string.domestic_language_res_code
        val lang = getString(resCode)
        // This has to be computed before applyLanguage, because afterwards the current language
        // already equals lang and the result would always be false. A null application counts as a
        // change.
        val someChange = application?.currentLanguage != lang
        application?.changeLanguage(lang)

        // If no parent implements the listener, the click only applies the language.
        val languageSettingsListener = findParentOfType<LanguageSettingsListener>()
        // Changing the language outside prelogin goes to login-to-settings when banking, or
        // reports the change otherwise. A first-time choice or a choice made from prelogin goes
        // home.
        if (changeLanguage && !isFromPreLogin) {
            if (this.isBanking) {
                languageSettingsListener?.doLoginToSettings()
            } else {
                languageSettingsListener?.onLanguageChanged(someChange)
            }
        } else {
            languageSettingsListener?.navigateToHome()
        }
    }

    companion object {
        fun newInstance(isChangeLanguage: Boolean, isFromPreLogin: Boolean, isBanking: Boolean): LanguageSettingsFragment {
            return LanguageSettingsFragment().apply {
                this.changeLanguage = isChangeLanguage
                this.isFromPreLogin = isFromPreLogin
                this.isBanking = isBanking
            }
        }
    }

    interface LanguageSettingsListener {
        fun onLanguageChanged(languageChanged: Boolean)
        fun navigateToHome()
        fun doLoginToSettings()
    }
}
