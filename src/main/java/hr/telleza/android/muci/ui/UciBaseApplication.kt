package hr.telleza.android.muci.ui

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.location.Location
import android.os.Bundle
import app.auth.CipherUtils
import app.auth.token.ActivationManager
import app.bridge.ErrorHandler
import app.codec.TokenPreferences
import app.di.ScreenProvider
import app.di.UiModule
import app.di.androidModule
import app.di.coreModule
import app.di.domainModule
import app.di.viewModelModule
import app.extensions2.DataObjectFactory
import app.http.ModelProvider
import app.prefs.SecurePreferences
import auth.HeadersProvider
import biometric.ApiCaller
import biometric.Token
import cache.cacheModule
import hr.telleza.android.kommons.app.KommonApplicationBase
import hr.telleza.android.kommons.stub.BaseJobExecutor
import hr.telleza.services.ae.core.android.model.KeyValuePair
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import remoting.RemotingClient
import java.util.Locale
import kotlin.reflect.KClass
import di.module as screenListenerModule

/**
 * The base of the app's application class: the app preferences and settings flags, the app
 * locale, the session token and the lock timeout, the services and screens the rest of the app
 * reaches through the application, and Koin, started here with [modules].
 */
abstract class UciBaseApplication : KommonApplicationBase(), BaseJobExecutor.DialogFactory {

    /** The session token once unlocked; null when logged out. */
    abstract var token: Token?

    abstract val lockTimeoutMs: Long

    abstract val sessionHeaders: HeadersProvider

    abstract val keyIdentifier: String

    /** True in the session (banking) mode, false in the mobile-token mode. */
    abstract val isSessionToken: Boolean

    abstract val isLoginRequired: Boolean

    abstract val activationManager: ActivationManager

    open val supportsWidget: Boolean = false

    open val supportsWallet: Boolean
        get() = false

    open val lockEnabled: Boolean
        get() = false

    /** The app's own preferences: language, token and settings keys. */
    val pref: SharedPreferences
        get() = TokenPreferences.getInstance(this)

    /** The settings store, where the fingerprint choices are kept (cleared with the token data). */
    private val settings: SharedPreferences
        get() = SecurePreferences.getInstance(this)

    var fingerprintLogin: Boolean
        get() = settings.getBoolean(KEY_FINGERPRINT_LOGIN, false)
        set(value) = settings.edit().putBoolean(KEY_FINGERPRINT_LOGIN, value).apply()

    var fingerprintPayment: Boolean
        get() = settings.getBoolean(KEY_FINGERPRINT_PAYMENT, false)
        set(value) = settings.edit().putBoolean(KEY_FINGERPRINT_PAYMENT, value).apply()

    var fingerprintToken: Boolean
        get() = settings.getBoolean(KEY_FINGERPRINT_TOKEN, false)
        set(value) = settings.edit().putBoolean(KEY_FINGERPRINT_TOKEN, value).apply()

    val isFingerprintLoginEnabled: Boolean
        get() = fingerprintLogin

    val isFingerprintTokenEnabled: Boolean
        get() = fingerprintToken

    val isFingerprintPaymentEnabled: Boolean
        get() = fingerprintPayment

    override val isBiometricEnabled: Boolean
        get() = fingerprintLogin || fingerprintToken

    /** Biometric unlock is offered in the current mode. */
    fun hasBiometry(): Boolean = if (isSessionToken) fingerprintLogin else fingerprintToken

    override val sessionStore: ApiCaller
        get() = activationManager

    override fun getTimeoutMillis(): Long = lockTimeoutMs

    /** Restarts the lock timer: the app locks after [lockTimeoutMs] without a touch. */
    fun lock() {
        resetTimeout()
    }

    /** The lock time ends the session and drops the unlocked token (its setter resets the session headers). */
    override fun onTimeout() {
        super.onTimeout()
        token = null
    }

    /** Set once the app locale has been applied at start. */
    var isLocaleApplied = false

    private var appLocale: Locale? = null

    /** The locale of the app's texts; the device's until [setLocale] is called. */
    fun getLocale(): Locale = appLocale ?: resources.configuration.locales[0]

    /** Makes [locale] the locale of the app's resources and the process default. */
    fun setLocale(locale: Locale) {
        appLocale = locale
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /** Screens showing sensitive data keep out of screenshots and the recents preview. */
    open fun isSecureFlagEnabled(): Boolean = true

    /** Text keeps its designed size whatever font scale the system is set to. */
    open val isFontScaleFixed: Boolean
        get() = true

    /** The branch/ATM locator is offered. */
    open fun isLbsEnabled(): Boolean = true

    /** One-time codes are read from incoming SMS. */
    open fun isSmsEnabled(): Boolean = true

    /** Contact through the app is offered on the contacts screen. */
    open val isFeatureOneEnabled: Boolean
        get() = false

    /** The link of a video meeting with the bank; none by default, and meeting contacts stay hidden. */
    open fun getMeetingLink(): String? = null

    /** The offset, in milliseconds, taken off the lifetime of generated codes. */
    var lastUpdateTime: Long = 0L

    /** When the home-screen widget was last redrawn (epoch milliseconds, 0 when never). */
    var widgetUpdateTime: Long
        get() = storage.getLong("WIDGET_UPDATE_TIME", 0L)
        set(value) = storage.edit().putLong("WIDGET_UPDATE_TIME", value).apply()

    /** The cipher helper the encrypted product details and card activation use. */
    val cipherUtils: CipherUtils
        get() = getEventBus()

    /** The unlocked session token; null when logged out. */
    var session: Token?
        get() = getSource()
        @JvmName("putSession") set(value) = setSession(value)

    /** The last location the device reported, for the branch/ATM screens. */
    var lastLocation: Location? = null

    /** The model factory the service clients read their answers with. */
    val clientSettings: ModelProvider by inject<DataObjectFactory>()

    /** The country's screens, as the country's Koin module registers them. */
    val screenRegistry: ScreenProvider
        get() = get<ScreenProvider>()

    val configuration: ScreenProvider
        get() = screenRegistry

    val router: ScreenProvider
        get() = screenRegistry

    /** The request authenticator of a service method: the session's. */
    override fun findRoute(method: String): ErrorHandler = sessionHeaders

    abstract override fun createService(clientClass: KClass<*>, method: String): RemotingClient

    abstract fun performLogout(currentActivity: Activity, bundle: Bundle?)

    /** Whether the app has asked for the notification permission once already. */
    fun isNotificationsPermissionRequested(): Boolean = pref.getBoolean(KEY_NOTIFICATIONS_ASKED, false)

    fun setNotificationsPermissionRequested(requested: Boolean) =
        pref.edit().putBoolean(KEY_NOTIFICATIONS_ASKED, requested).apply()

    /** True in the session (banking) mode, as its callers read it. */
    open fun isAvailable(): Boolean = isSessionToken

    open fun isUciReady(): Boolean = true

    /** Back to the launch screen with the session dropped. */
    fun restart(activity: Activity) = performLogout(activity, null)

    /** Values the server's screens ask the app for by key; none by default. */
    open fun getPresetValue(key: String, list: List<KeyValuePair>?): String? = null

    /** The Koin modules the app starts with. */
    open val modules: MutableList<Module>
        get() = mutableListOf(
            coreModule,
            androidModule,
            domainModule,
            viewModelModule,
            UiModule.getModule(),
            screenListenerModule,
            cacheModule
        )

    override fun onCreate() {
        super.onCreate()
        // One Koin per application object: a new application in the same process (as under
        // Robolectric) replaces the previous one's.
        stopKoin()
        startKoin {
            androidContext(this@UciBaseApplication)
            modules(modules)
        }
    }

    companion object {
        private const val KEY_FINGERPRINT_LOGIN = "fingerprint/login"
        private const val KEY_FINGERPRINT_PAYMENT = "fingerprint/payment"
        private const val KEY_FINGERPRINT_TOKEN = "fingerprint/token"
        private const val KEY_NOTIFICATIONS_ASKED = "notificationsPermissionRequested"

        @JvmStatic
        fun from(context: Context): UciBaseApplication = context.applicationContext as UciBaseApplication

        @JvmStatic
        operator fun get(context: Context): UciBaseApplication = from(context)

        @JvmStatic
        fun getInstance(context: Context): UciBaseApplication = from(context)

        @JvmStatic
        fun getApplication(context: Context): UciBaseApplication = from(context)

        @JvmStatic
        fun fromContext(context: Context): UciBaseApplication = from(context)
    }
}
