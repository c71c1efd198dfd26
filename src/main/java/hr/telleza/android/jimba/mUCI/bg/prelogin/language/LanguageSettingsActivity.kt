/*
 * Shows the language picker in portrait, builds it from three boolean launch extras and carries
 * out the route it picks. When a change is confirmed, the fragment calls back into this activity
 * in one of three ways. It can send a local "languageChanged" broadcast and close, restart the
 * task on the router's screen, or start a login aimed at the settings screen. Callers should build
 * the launching intent through newIntent so that the extras match the delegates read in init.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.language

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.replaceFragment
import app.ui.binding2.FrameContainerBinding
import extras.ActivityExtraDelegate
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.appwidget.FastCheckWidget
import hr.telleza.android.jimba.mUCI.bg.base.BulbankBaseActivity
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.ui.createIntentWithExtras

class LanguageSettingsActivity : BulbankBaseActivity<FrameContainerBinding>(), LanguageSettingsFragment.LanguageSettingsListener {
    /**
     * newIntent sets these three flags on a throwaway instance, and createIntentWithExtras turns
     * that instance into the launching intent, so the delegates here and in newIntent must stay in
     * step.
     */
    private var isChangeLanguage: Boolean by ActivityExtraDelegate<Boolean>()
    private var isFromPrelogin: Boolean by ActivityExtraDelegate<Boolean>()
    private var isBanking: Boolean by ActivityExtraDelegate<Boolean>()

    override fun getLayoutResId(): Int = R.layout.activity_language_settings
    override val infoScreenTag: String
        get() = getString(R.string.infopage__url_select_language)

    override fun init(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The three extras are passed on unchanged as fragment arguments, so the fragment makes
        // all routing decisions from the same values.
        val languageSettingsFragment = LanguageSettingsFragment.newInstance(isChangeLanguage, isFromPrelogin, isBanking)
        replaceFragment(mBinding.containerLayout.id, languageSettingsFragment)
    }

    override fun onLanguageChanged(languageChanged: Boolean) {
        if (languageChanged) {
            // Receivers only hear of a change when the selected language differs from the previous
            // one, but the activity finishes in both cases.
            val intent = Intent("languageChanged")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }

        finish()
    }

    override fun navigateToHome() {
        val intent = Intent(
                this,
                BulBankApplication.getInstance(this).router.alarmScreenClass
        )
        this.startActivity(intent)
        FastCheckWidget.requestWidgetUpdate(this)
        // finishAffinity clears every activity in this task after the new screen is started, so
        // Back cannot return to the picker or to earlier screens.
        finishAffinity()
    }

    override fun doLoginToSettings() {
        // Passes doLogin a single pair that places "more/settings" under the key
        // "login/initialScreenTag".
        val initialScreenTagPair = KeyValuePair("login/initialScreenTag", "more/settings")
        doLogin(listOf(initialScreenTagPair))
    }

    companion object {
        /**
         * isBanking defaults to true, so callers that omit it get the doLoginToSettings route when
         * the fragment's change-language path runs.
         */
        fun newIntent(context: Context, isChangeLanguage: Boolean, isFromPrelogin: Boolean, isBanking: Boolean = true): Intent = LanguageSettingsActivity().apply {
            this.isChangeLanguage = isChangeLanguage
            this.isFromPrelogin = isFromPrelogin
            this.isBanking = isBanking
        }.createIntentWithExtras(context)
    }
}
