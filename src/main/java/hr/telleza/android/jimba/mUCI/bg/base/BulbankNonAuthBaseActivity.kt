/*
 * Base activity for screens reachable without an authenticated session: it fixes the app locale
 * and font scale, dispatches adaptive-engine actions to screens or remote calls, and drives the
 * unlock-and-login sequence. A typed PIN or a fingerprint unlock runs through unlockToken and
 * stores the resulting token as the session in handleUnlockResult. onPinUnlocked then either logs
 * in through dash/login or fetches a prelogin token and opens the token screen. Remote work runs
 * in CallbackJob or JobExecutor jobs whose callbacks reach back into the activity through the
 * private companion helpers. Some login failures end in the too-many-attempts dialog, which clears
 * token data and the session.
 */
package hr.telleza.android.jimba.mUCI.bg.base

import app.pin.verifyPin
import app.rpc.ActionFactory
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.AssetManager
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import biometric.Token
import app.extensions.toTextBuffer
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.adaptive.BulbankAEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.jimba.mUCI.bg.lbs.LBSActivity
import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.TooManyAttemptsDialog
import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import app.bridge.ExtendedHeaders.ApiException2 as ApiException
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.base.NonAuthBaseActivity
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import hr.telleza.services.ae.core.android.model.ActionNavigateProtected
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.ActionProxy
import hr.telleza.services.ae.core.android.model.ActionProxyProtected
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.Deferred
import app.event.KeyValuePairList
import app.push.PushNotificationHandler
import tasks.CallbackJob
import app.analytics.ErrorHandler
import app.utils.AppSettings

abstract class BulbankNonAuthBaseActivity<CONTENT_BINDING : ViewDataBinding> : NonAuthBaseActivity<CONTENT_BINDING>() {

	@SuppressLint("SourceLockedOrientationActivity")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Orientation is fixed to portrait after the base class has set up the screen; the lint
		// suppression above covers this hard-coded lock.
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	}

	/**
	 * Mutates and returns the same Configuration object; a null input passes through as null and
	 * nothing is changed.
	 */
	private fun applyLocaleConfiguration(configuration: Configuration?): Configuration? {
		// Only the first locale in the list counts as the system locale; an empty list leaves it
		// null, so any app locale then differs and is applied.
		val systemLocale = configuration?.locales?.takeIf { !it.isEmpty }?.get(0)
		val appLocale = AppSettings.from(this).getLocale()

		if (appLocale != systemLocale) {
			configuration?.setLocale(appLocale)
		}

		// Once the application reports ready, the user's font scaling is ignored and text renders
		// at scale 1.
		if (BulBankApplication.from(this).isUciReady()) {
			configuration?.fontScale = 1f
		}

		return configuration
	}

	/**
	 * Every override configuration given to the activity passes through the locale and font
	 * adjustments first.
	 */
	override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
		super.applyOverrideConfiguration(applyLocaleConfiguration(overrideConfiguration))
	}

	/**
	 * Assets are taken from this activity's resources, which are built with the override
	 * configuration applied above.
	 */
	override fun getAssets(): AssetManager {
		return resources.assets
	}

	override
	fun handleAction(action: ActionAbstract) {
		// Dispatch is by the action's type name string, and each branch casts to the matching
		// class; unmatched names fall through to the base class.
		when (action.typeName) {
			"ActionNavigatePublic" -> {
				(action as ActionNavigatePublic).getScreenManager()?.let { screenManager ->
					startActivity(BulbankAEScreenManagerActivity.createIntent(this, screenManager))
				}
			}

			"ActionProxy" -> {
				val request: ActionRequest = action as ActionProxy
				// The proxied tag and its data go to the server; the returned action comes back
				// through handleActionResult into this same handleAction, so one proxy can chain
				// further actions.
				CallbackJob<ActionAbstract>(this, ActionFactory.getAction(application as ClientProvider, request.tag, getActionData(request))) { result, err ->
					handleActionResult(this, result, err)
				}
			}

			"ActionProxyProtected" -> {
				val request: ActionRequest = action as ActionProxyProtected
				CallbackJob<ActionAbstract>(this, ActionFactory.getActionProtected(application as ClientProvider, request.tag, getActionData(request))) { result, err ->
					handleActionResult(this, result, err)
				}
			}

			"ActionNavigate" -> {
				val navigate = action as ActionNavigate
				val screenManager = navigate.getScreenManager()

				// A navigate action that already carries its screen manager opens it directly;
				// otherwise the screen is fetched by tag, and the protected variant below uses the
				// protected endpoint.
				if (screenManager != null) {
					startActivity(BulbankAEScreenManagerActivity.createIntent(this, screenManager))
				} else {
					CallbackJob<AEScreenManager>(this, ActionFactory.getScreenManager(application as ClientProvider, navigate.tag, getActionData(action as ActionRequest))) { sm, err ->
						openScreenOrShowError(this, sm, err)
					}
				}
			}

			"ActionNavigateProtected" -> {
				val navigateProtected = action as ActionNavigateProtected
				val screenManager = navigateProtected.getScreenManager()

				if (screenManager != null) {
					startActivity(BulbankAEScreenManagerActivity.createIntent(this, screenManager))
				} else {
					CallbackJob<AEScreenManager>(this, ActionFactory.getScreenManagerProtected(application as ClientProvider, navigateProtected.tag, getActionData(action as ActionRequest))) { sm, err ->
						openNavigateResultOrError(this, sm, err)
					}
				}
			}

			else -> super.handleAction(action)
		}
	}

	override fun onError(err: ApiException) {
		ErrorHandler.handleError(this, err)
	}

	override fun handleStaticAction(action: ActionNavigateStatic) {
		when (action.tag) {
			"lbs" -> {
				val intent = Intent(this, LBSActivity::class.java).apply {
					// BulbankBaseActivity reads IS_PUBLIC_SCREEN to decide isAuthRequired; true
					// means the screen does not require auth.
					putExtra("IS_PUBLIC_SCREEN", true)
				}
				startActivity(intent)
			}
			"contact_us" -> {
				val intent = Intent(this, ContactsActivityBG::class.java)
				startActivity(intent)
			}
			else -> super.handleStaticAction(action)
		}
	}

	/**
	 * Builds the login request from the given pairs plus push token, login method and stored
	 * masking state, then asks dash/login for a screen. On success, that screen replaces the task.
	 */
	open fun doLogin(params: List<KeyValuePair>? = null, showCamera: Boolean = false, isBiometric: Boolean = false) {
		val cfg = KeyValuePairList(params ?: emptyList())
		cfg.put("common/pushHandle", PushNotificationHandler.getPushToken(this))
		// Example: isBiometric true sends sign/fingerprint, and false sends sign/pin.
		cfg.put("login/method", if (isBiometric) "sign/fingerprint" else "sign/pin")
		// The masking state is read from preferences and is null when it was never saved.
		cfg.put("login/initialMaskingState", BulBankApplication.from(this).pref.getString("login/initialMaskingState", null))

		// Errors from this job go to handleLoginFailure rather than to onError.
		JobExecutor.create<AEScreenManager>(ActionFactory.getScreenManager(application as ClientProvider, "dash/login", cfg)) { sm ->
			launchScreenAndFinish(this, sm)
		}.withErrorCallback { err ->
			handleLoginFailure(this, err)
		}
			.show(supportFragmentManager)
	}

	/**
	 * showCamera: the unlock came from the fingerprint dialog; it names the login method.
	 * The banking (session-token) mode logs in; the mobile-token mode fetches a prelogin token
	 * before opening the token.
	 */
	open fun onPinUnlocked(showCamera: Boolean, isBiometric: Boolean = BulBankApplication.from(this).hasBiometry()) {
		// In session-token mode, showCamera is passed as the login method flag, so an unlock from
		// the fingerprint dialog logs in as sign/fingerprint.
		if (BulBankApplication.from(this).isSessionToken) {
			doLogin(showCamera = showCamera, isBiometric = showCamera)
		} else {
			// Otherwise a public prelogin/token call runs first. Its result is not used, and both
			// success and a non-connection error continue to the token screen.
			JobExecutor.create<ActionAbstract?>(ActionFactory.getActionPublic(BulBankApplication.from(this), "prelogin/token", emptyList())) { token ->
				onPreloginTokenReceived(this, showCamera, token)
			}.withErrorCallback { error ->
				handlePreloginError(this, showCamera, error)
			}.show(supportFragmentManager)
		}
	}

	open fun showMToken(showCamera: Boolean) {
		startActivity(TokenActivity.createIntent(this, showCamera))
	}

	open fun unlockToken(pin: String = "", showCamera: Boolean = false, isBiometric: Boolean = BulBankApplication.from(this).hasBiometry()) {
		val app = BulBankApplication.from(this)
		// The session is cleared before unlocking. It is set again only in handleUnlockResult,
		// after the unlock succeeds. showCamera: the fingerprint dialog's result; only then the
		// fingerprint unlocks, a typed PIN always unlocks with the PIN.
		app.setSession(null)

		// The unlock deferred is not created until JobExecutor invokes this lambda.
		val jobExecutor: () -> Deferred<Any?> = {
			createUnlockDeferred(showCamera, app, pin)
		}

		// Only a success callback is attached here; the token becomes the session, and
		// onPinUnlocked continues the flow.
		JobExecutor.create<Token>(jobExecutor) { result ->
			handleUnlockResult(app, this, showCamera, result)
		}
			.show(supportFragmentManager)
	}

	open fun proceedWithMTokenLogin(showCamera: Boolean) {
		showMToken(showCamera)
	}

	/**
	 * Clears stored token data, then shows the dialog whose choice is handled by
	 * onActivationChoice.
	 */
	fun showTooManyAttempts() {
		(application as BulBankApplication).clearTokenData()

		TooManyAttemptsDialog().apply {
			setCallback { which ->
				onActivationChoice(this@BulbankNonAuthBaseActivity, which)
			}
		}.show(supportFragmentManager, "")
	}

	companion object {
		const val NOTIFICATION_INTENT = "NOTIFICATION_INTENT"

		private fun handleUnlockResult(
			application: BulBankApplication,
			activity: BulbankNonAuthBaseActivity<*>,
			showCamera: Boolean,
			result: Token
		) {
			// Restores the session that unlockToken cleared, before onPinUnlocked decides between
			// login and the token screen.
			application.setSession(result)
			activity.onPinUnlocked(showCamera)
		}

		private fun handleLoginFailure(
			activity: BulbankNonAuthBaseActivity<*>,
			err: ApiException
		) {
			// Error code 100000006 or this exact activation-descriptor message opens the
			// too-many-attempts dialog; any other error goes to handleLoginError.
			if (err.errorCode == 100000006 || "Unable to resolve activation descriptor." == err.message) {
				activity.showTooManyAttempts()
			} else {
				activity.handleLoginError(err)
			}
		}

		private fun launchScreenAndFinish(
			activity: BulbankNonAuthBaseActivity<*>,
			it: AEScreenManager
		) {
			activity.startActivity(BulbankAEScreenManagerActivity.createIntent(activity, it))
			// finishAffinity closes this activity and those below it in the task, so back does not
			// return to the login screens.
			activity.finishAffinity()
		}

		private fun onPreloginTokenReceived(
			activity: BulbankNonAuthBaseActivity<*>,
			showCamera: Boolean,
			token: ActionAbstract?
		) {
			activity.proceedWithMTokenLogin(showCamera)
		}

		private fun handlePreloginError(
			activity: BulbankNonAuthBaseActivity<*>,
			showCamera: Boolean,
			error: ApiException
		) {
			// Only connectivity errors are reported; any other error is ignored and the token
			// screen opens anyway.
			if (!ErrorHandler.isConnectionError(error.errorCode)) {
				activity.proceedWithMTokenLogin(showCamera) //ignore all errors other than ones from connectivity
			} else {
				ErrorHandler.handleError(activity, error)
			}
		}

		private fun openNavigateResultOrError(
			activity: BulbankNonAuthBaseActivity<*>,
			it: AEScreenManager?,
			err: ApiException?
		) {
			if (err == null) {
				// A success callback must deliver a screen manager, because the !! here throws if
				// it is null.
				activity.startActivity(BulbankAEScreenManagerActivity.createIntent(activity, it!!))
			} else {
				activity.onError(err)
			}
		}

		private fun handleActionResult(
			activity: BulbankNonAuthBaseActivity<*>,
			result: ActionAbstract?,
			err: ApiException?
		) {
			if (err == null) {
				// A null result with no error does nothing.
				result?.let { activity.handleAction(it) }
			} else {
				activity.onError(err)
			}
		}

		private fun openScreenOrShowError(
			activity: BulbankNonAuthBaseActivity<*>,
			it: AEScreenManager?,
			err: ApiException?
		) {
			if (err == null) {
				activity.startActivity(BulbankAEScreenManagerActivity.createIntent(activity, it!!))
			} else {
				activity.onError(err)
			}
		}

		/**
		 * The first argument receives showCamera. When it is true, verification goes through the
		 * activation manager by lock method name without the PIN; when false, the session store is
		 * unlocked with the typed PIN as a text buffer.
		 */
		private fun createUnlockDeferred(
			isBiometric: Boolean,
			app: BulBankApplication,
			pin: String
		): Deferred<Any?> = if (isBiometric) {
			app.activationManager.verifyPin(app.lockMethodName)
		} else {
			app.sessionStore.unlock(app.lockMethodName, pin.toTextBuffer())
		}

		private fun onActivationChoice(
			activity: BulbankNonAuthBaseActivity<*>,
			it: Int
		) {
			val app = activity.application as BulBankApplication
			// The session is cleared whatever the user chooses.
			app.clearSession()

			// Choice 0 opens activation with true, 1 opens contacts, and any other value opens
			// nothing; in every case this activity then finishes.
			when (it) {
				0 -> {
					activity.startActivity(ActivationActivity.createIntent(activity, true))
				}
				1 -> {
					activity.startActivity(Intent(activity, ContactsActivityBG::class.java))
				}
			}

			activity.finish()
		}
	}
}
