/*
 * Hosts adaptive-engine screen flows and routes static navigation tags to other activities, the
 * contact permission screen or an activation job. Static actions enter through handleStaticAction;
 * the activation branch runs a job whose success or error callback sets a result code and finishes
 * the activity. onCreate secures the window, locks portrait, initializes the token platform and
 * schedules one inactivity wake-up. Back handling is split: onKeyDown lets the top fragment
 * consume the key first, while onBackPressed is blocked whenever WalletUseOnceFragment is the last
 * fragment. Every configuration context gets the app locale and, if configured, a fixed font
 * scale.
 */
package hr.telleza.android.jimba.mUCI.bg.adaptive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.AssetManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.AppSettings
import app.analytics.DeepLinkParser
import app.analytics.ErrorHandler
import app.analytics.TokenPlatformHelper
import app.extensions.findTopFragment
import app.ui.createIntentWithExtras
import activation.rpc.InitTaskFactory
import app.bridge.ExtendedHeaders.ApiException2 as ApiException
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactPermissionFragment
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.jimba.mUCI.bg.lbs.LBSActivity
import hr.telleza.android.jimba.mUCI.bg.sybetra.settings.WalletUseOnceFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.language.LanguageSettingsActivity
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinActivity
import hr.telleza.android.jimba.mUCI.bg.utils.UserInactivityHandler
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult
import wallet.WalletProvisioner
import app.bridge.ExtendedHeaders.ApiException2
import java.util.HashSet
import java.util.concurrent.TimeUnit

class BulbankAEScreenManagerActivity : UCIAEBaseScreenManagerActivity() {

    /**
     * Launches a new instance for the given screen manager through the companion's createIntent,
     * so both paths build the intent the same way.
     */
    override fun startScreenManagerActivity(context: Context, screenManager: AEScreenManager, navigate: ActionNavigate?) {
        startActivity(Companion.createIntent(context, screenManager, navigate))
    }

    /**
     * Returned as the same instance by getScreenTags, so callers share and mutate this set
     * directly.
     */
    private var screenTags = HashSet<Any>()

    companion object {
        private const val CONTACT_PERMISSION_FRAGMENT = "ContactPermissionFragment"

        // Sets screenManager and callingAction on a fresh instance and lets createIntentWithExtras
        // turn them into the launch Intent; navigate defaults to null.
        fun createIntent(context: Context, screenManager: AEScreenManager, navigate: ActionNavigate? = null): Intent {
            val intent = BulbankAEScreenManagerActivity()
            intent.screenManager = screenManager
            intent.callingAction = navigate
            return intent.createIntentWithExtras(context)
        }

        // Returns result code 3 with the parsed "code" value as "activationCode" (a null extra if
        // the key is absent), then closes; the job result itself is not read.
        fun onActivationSuccess(activity: BulbankAEScreenManagerActivity, rawData: Map<String, String>, it: Init2PhaseActivationResult) {
            activity.setResult(3, Intent().putExtra("activationCode", rawData["code"]))
            activity.finish()
        }

        // The exception is mapped through ErrorHandler and its message returned under result code
        // 2 before finishing.
        fun onActivationError(activity: BulbankAEScreenManagerActivity, it: ApiException) {
            val error = ErrorHandler.mapError(activity, ApiException2(it.code, it.message))
            activity.setResult(2, Intent().putExtra("errorMessage", error.message))
            activity.finish()
        }

        // Negative-button callback for the omnichannel dialog in onKeyDown: dismissing the dialog
        // leaves the screen as it is.
        fun noOp() {}

        // Positive-button callback for the same dialog; nothing happens if the fragment is no
        // longer attached to an activity.
        fun navigateBack(fragment: Fragment) {
            fragment.activity?.onBackPressed()
        }
    }

    /**
     * Adding over R.id.content and pushing a back-stack entry under the same tag means a back
     * press pops this fragment and reveals the screen beneath.
     */
    fun showContactPermission() {
        supportFragmentManager.beginTransaction()
            .add(R.id.content, ContactPermissionFragment.newInstance(), CONTACT_PERMISSION_FRAGMENT)
            .addToBackStack(CONTACT_PERMISSION_FRAGMENT)
            .commit()
    }

    /**
     * The override configuration is adjusted in place by applyLocaleAndFontScale before the base
     * class builds the context.
     */
    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        val config = applyLocaleAndFontScale(overrideConfiguration)
        return super.createConfigurationContext(config)
    }

    /**
     * Back is delegated only when the top fragment is an AEScreenFragment; for any other fragment
     * the call does nothing.
     */
    fun handleBackPress() {
        val topFragment = supportFragmentManager.findTopFragment()
        if (topFragment is AEScreenFragment<*, *>) {
            super.onBackPressed()
        }
    }

    override fun getAssets(): AssetManager = resources.assets

    fun getScreenTags() = screenTags

    /**
     * Unknown tags, and "activation" without its data pair, fall through to the base
     * implementation.
     */
    override fun handleStaticAction(action: ActionNavigateStatic) {
        when (action.tag) {
            "languageChange" -> {
                startActivity(LanguageSettingsActivity.newIntent(this, true, isFromPrelogin = false))
            }
            "contact_us" -> startActivity(Intent(this, ContactsActivityBG::class.java))
            "lbs" -> {
                // True only if some pair has that key with value "activation"; null pairs count as
                // false.
                val isActivationFlow = action.pairs?.any {
                    it.getKey() == "activation/locationBackDestinationTag" && it.value == "activation"
                } ?: false
                // Inside activation, result code 1 is returned and the activity closes instead of
                // opening LBSActivity.
                if (isActivationFlow) {
                    setResult(1)
                    finish()
                } else {
                    Intent(this, LBSActivity::class.java).apply {
                        putExtra("IS_PUBLIC_SCREEN", false)
                        startActivity(this)
                    }
                }
            }

            "changePinToken" -> {
                startActivity(Intent(this, ChangePinActivity::class.java))
            }

            "activation" -> {
                // the last matching pair wins
                val rawData = action.pairs?.lastOrNull { it.getKey() == "deeplink/omniActivationDataKey" }
                if (rawData != null) {
                    // The pair's value is parsed into a map; a missing "activationId" stores null,
                    // which SharedPreferences treats as removing the key.
                    val data = DeepLinkParser.parseKeyValueList(rawData.value)
                    AppSettings.from(this).pref.edit().putString("activationId", data["activationId"]).apply()
                    // A missing "code" becomes the string "null" through toString. The job is
                    // shown on this activity's fragment manager, and either callback finishes the
                    // activity with a result.
                    JobExecutor.create<Init2PhaseActivationResult>(InitTaskFactory.createTask(AppSettings.from(this), data["code"].toString())) {
                        onActivationSuccess(this, data, it)
                    }
                        .withErrorCallback { onActivationError(this, it) }
                        .show(supportFragmentManager)
                } else {
                    super.handleStaticAction(action)
                }
            }

            else -> super.handleStaticAction(action)
        }
    }

    /**
     * The current screen may claim the error first; if no current screen is found, the error is
     * not shown at all.
     */
    override fun onError(exception: ApiException) {
        findCurrentScreen()?.let {
            if (!it.shouldHandleError(exception)) {
                ErrorHandler.handleError(this, exception)
            }
        }
    }

    /**
     * While "BulbankJalnevelFragment" is attached, super.onUserInteraction is skipped.
     */
    override fun onUserInteraction() {
        supportFragmentManager.findFragmentByTag("BulbankJalnevelFragment")?.let {
            return
        }
        super.onUserInteraction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //secure screen shots capture
        this.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        //make sure there is only portrait orientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Runs on every creation, including recreation after a configuration change, so inactivity
        // work is also rescheduled then.
        WalletProvisioner.initializeTokenPlatform(this)

        scheduleUserInactivity()
    }

    /**
     * Cancelling by tag first keeps at most one pending wake-up, so each call restarts the timer
     * instead of stacking requests.
     */
    fun scheduleUserInactivity() {
        WorkManager.getInstance().cancelAllWorkByTag("WAKE_UP_USER")

        // Delay is the computed trigger time minus now; if computeTriggerTime(15L) returned a time
        // 60000 ms ahead, the work would run after 60000 ms.
        val request = OneTimeWorkRequest.Builder(UserInactivityHandler::class.java)
                .setConstraints(Constraints.Builder().build())
                .setInitialDelay(UserInactivityHandler.computeTriggerTime(15L) - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .addTag("WAKE_UP_USER")
                .build()
        WorkManager.getInstance().enqueue(request)
    }

    fun applyLocaleAndFontScale(configuration: Configuration): Configuration {
        // First configured locale, or null when the list is empty; for example a configuration in
        // en-US with an app locale of de-DE is switched to de-DE.
        val defaultLocale = configuration.locales.takeUnless { it.isEmpty }?.get(0)
        val locale = AppSettings.from(this).getLocale()

        if (locale != defaultLocale) {
            configuration.setLocale(locale)
        }

        // Forcing 1f makes text ignore the system font-size setting.
        if (AppSettings.from(this).isFontScaleFixed) {
            configuration.fontScale = 1f
        }

        return configuration
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The token helper sees every result; request 1010 additionally passes whether the result
        // was RESULT_OK to WalletUseOnceFragment, but only when it is the last fragment.
        TokenPlatformHelper.onActivityResult(requestCode, resultCode, data, this)
        if (requestCode == 1010) {
            (supportFragmentManager.fragments.last() as? WalletUseOnceFragment)?.prepareOrWarn(resultCode == Activity.RESULT_OK)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val currentFragment = supportFragmentManager.findTopFragment()
            // On the "Omnichannel" fragment, back asks for confirmation; the positive button
            // performs the actual back navigation.
            if (currentFragment?.tag == "Omnichannel") {
                WalletProvisioner.showDialog(
                    currentFragment.requireContext(),
                    R.string.messageBox_omni_channel_message,
                    R.string.messageBox_omni_channel_title,
                    R.string.messageBox_omni_channel_message_negative_button,
                    R.string.messageBox_omni_channel_positive_button,
                    { navigateBack(currentFragment) },
                    { noOp() }
                )
                // Returning false without calling super means no default back handling runs while
                // the dialog is open.
                return false
            }

            // Fragments get the key first; only if they report false does the base onKeyDown run.
            val handledByFragment = when (currentFragment) {
                is AEScreenBaseFragment<*, *> -> currentFragment.handleScreenAction()
                is BaseFragment<*> -> currentFragment.onBackPressed()
                else -> false
            }

            if (handledByFragment) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        // While WalletUseOnceFragment is the last fragment, back presses are swallowed entirely.
        if (fragments.last() is WalletUseOnceFragment) {
            return
        }
        super.onBackPressed()
    }
}
