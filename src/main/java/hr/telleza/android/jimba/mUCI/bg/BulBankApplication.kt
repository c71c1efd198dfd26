/*
 * Serves as the application object for the bank app, holding the per-process token, session
 * headers, preferences and network client setup that screens reach through the companion lookups.
 * A tokenModeId of 1 or 2 selects session or mobile token mode, and that switch picks the
 * activation store, the preference key suffix, the lock-method key and the token config file. Keys
 * are derived through createPinHandler and createLockHandler, which choose a seed source from the
 * stored lock-method number. createService builds pinned HTTP clients whose cookie jar and route
 * authenticators are shared across calls. onCreate applies the saved language first, then starts
 * SDK setup, root checking and push-token registration in the background.
 */
package hr.telleza.android.jimba.mUCI.bg

import activation.ActivationClient
import activation.rpc.ActivationService
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import auth.DeviceAuthenticator
import auth.HeadersProvider
import auth.IClientAuthenticator
import app.auth.ServerKeyHolder
import app.auth.TokenStore
import authentication.AuthenticationClient
import authentication.AuthenticationService
import banking.BankService
import banking.BankServiceClient
import cache.CacheRepository
import com.adobe.mobile.Config
import com.jalnevel.sdk.unicredit.JalnevelSDK
import com.sybetra.mtp.MeaTokenPlatform
import compat.ContextInstaller
import config.TokenServiceConfig
import app.pin2.KeyDeriver
import device.DeviceLocale
import dialogs.LoadingDialog
import app.jalnevel.JalnevelHelper
import handlers.AppInputHandler
import hr.telleza.android.jimba.mUCI.bg.appwidget.FastCheckWidget
import hr.telleza.android.jimba.mUCI.bg.dependency.CountryScanSpecificMapper
import hr.telleza.android.jimba.mUCI.bg.sybetra.helper.BGMeaTransactionReceiver
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.locations.di.koinModule
import app.locations.di.module as scanCodeModule
import locations.ScanConfiguration
import biometric.Token
import app.network.HeaderInterceptor
import app.network.HeaderKey
import app.network.HttpClientFactory
import okhttp3.CertificatePinner
import okhttp3.CookieJar
import okhttp3.Request
import org.koin.android.ext.android.inject
import org.koin.core.module.Module
import app.json.PoiService
import policy.PinRules
import app.prefs.MigratingPreferences
import app.prefs.SecurePreferences
import app.auth.token.ActivationManager
import app.auth.token.TokenTypeInfo
import app.provider.CompositeFallback
import app.provider.StubSecurityChecker
import app.keystore.DeviceIdSeedSource
import app.keystore.RsaKeystoreSeedCipher
import app.keystore.SeedSource
import app.keystore.SettingsSeedSource
import app.push.HmsTokenProvider
import remoting.AuthHeaderProvider
import remoting.RemotingClient
import app.rpc.ScreenService
import android.preference.PreferenceManager
import app.codec.DestroyableChars
import app.codec.DigestUtil
import app.session.BulBankRequestHeaders
import session.BulBankSessionStorage
import storage.SessionStorage
import app.token.ConfiguredTokenProvider
import app.token.CookieStore
import token.FixedLengthPinRules
import app.token.TokenPreferencesCleaner
import app.token.TokenRepository
import app.analytics.AntiFraudManager
import app.analytics.AppSettings
import app.analytics.LocaleHelper
import app.analytics.RootDetectionChecker
import app.analytics.TokenPlatformHelper
import wallet.WalletProvisioner
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Also acts as its own KeyDeriver, so the token repositories and DeviceAuthenticator receive this
 * instance to derive PIN keys.
 */
open class BulBankApplication : UciBaseApplication(), KeyDeriver {
    var isStarted = false
    var uciReady = false
    var jalnevelSetup = false

    override var token: Token? = null
        set(value) {
            // Clearing the token also resets the session headers, so later requests carry no stale
            // session data.
            if (value == null) {
                sessionHeaders.reset()
            }
            val previous = field
            // The old token is released only when the token id changes. Assigning a token with the
            // same tokenId keeps the old one alive, while assigning null releases any previous
            // token.
            if (previous != null && previous.tokenId != value?.tokenId) {
                previous.release()
            }
            field = value
        }

    val sessionStorage: SessionStorage by lazy { BulBankSessionStorage(this) }

    // 1 = session token, 2 = mobile token
    var tokenModeId = 1

    /**
     * The second argument is read from a boolean resource on first access.
     */
    val antiFraudManager: AntiFraudManager by lazy { AntiFraudManager(this, resources.getBoolean(R.bool.uses_cdi)) }

    val configPrefs: SharedPreferences by lazy {
        // Reads go through the secure store, and the lambda supplies the default shared
        // preferences that MigratingPreferences can fall back to.
        MigratingPreferences(SecurePreferences.getInstance(this), { PreferenceManager.getDefaultSharedPreferences(this) })
    }

    val cookieJar: CookieJar by lazy { CookieStore() }

    override val defaultKeyPrefix = ""

    /**
     * Built once on first use from the key parts, so a later change to the server key property
     * does not affect an instance that already exists.
     */
    override val tokenStore: TokenStore by lazy {
        ServerKeyHolder(
                this,
                keyId,
                publicKeyModulus,
                publicKeyExponent
        )
    }

    /**
     * 180,000 ms is three minutes.
     */
    override val lockTimeoutMs = 180_000L

    val cacheRepository: CacheRepository by inject()

    /**
     * Evaluated once at construction, when tokenModeId is still 1, so the rules use the
     * session-mode PIN length.
     */
    val pinRules: PinRules = FixedLengthPinRules(pinLength)

    /**
     * Reading sessionStorage here forces its lazy initializer to run during construction.
     */
    val fileStorage: SessionStorage = sessionStorage

    val pinPolicy = TokenTypeInfo(pinLengthText, true)

    val backendConfig by lazy { TokenPreferencesCleaner(this) }

    /**
     * The trailing lambda calls createTokenServiceConfig each time it is invoked, so the config
     * file name follows the token mode at that moment, not the mode at construction.
     */
    val primaryStore: ActivationManager by lazy {
        TokenRepository(
                this,
                fileStorage,
                pinRules,
                this,
                authenticators,
                pinPolicy,
                backendConfig
        ) { createTokenServiceConfig() }
    }

    /**
     * Built with the same arguments as primaryStore but as a separate instance; activationManager
     * hands out this one in mobile token mode.
     */
    open val secondaryStore: ActivationManager by lazy {
        TokenRepository(
                this,
                fileStorage,
                pinRules,
                this,
                authenticators,
                pinPolicy,
                backendConfig
        ) { createTokenServiceConfig() }
    }

    // Resolved through the country-specific scan mapper
    private val scanConfigurationLazy = lazy { (screenRegistry as CountryScanSpecificMapper).scanConfiguration }

    override val supportsWidget = true

    /**
     * Resolved by the token setter whenever the token is set to null, so it is created no later
     * than the first clear.
     */
    override val sessionHeaders: HeadersProvider by lazy { BulBankRequestHeaders(this) }

    val deviceAuthenticator: DeviceAuthenticator by lazy { DeviceAuthenticator(this, this) }

    /**
     * The bank server's RSA public key: id, modulus and exponent (hex). The system property
     * bank.server.key ("id,modulus,exponent") replaces the bank's key, e.g. with the bank server
     * stand-in's.
     */
    private val serverKey: List<String>
        get() = (System.getProperty("bank.server.key") ?: "1200011,8e91cb7c15e5f58d58d6be574afffda966743d629c0ca8f69d0b5c942133c18031846c233fc9adb147b1783b881b0d13d53fa52fa0c4a512d6f7e97c0de93cd0ac88eab4964f9e4072d3d95724042e5a6f44b12ffaa83f3b0853d8bd3bcb80aa9c3b2415a72f21079164b0854d22d48ce8b81579a28a4b935fedf4106314afb158866d4d5f46d033fe8d2cf40ccbd4d21722c79f51d19dcd34e052f364938a3491e4c347b1a6534e54a0159bd87c9baae3b042af7bb4abdcc05667585bf26bba4319333d4ef17bca80c71c9574833c31d05aaca0d649d2ac83a27ce0310aac9eea020f172c3c55ac12b32fc4f177ca3049a747b9d20366ea916f6fb05f88b313,10001").split(",")

    /**
     * The three getters index into serverKey, which is re-read and re-split on every access, so
     * the property value must contain at least three comma-separated parts.
     */
    override val keyId get() = serverKey[0]
    override val publicKeyModulus get() = serverKey[1]
    override val publicKeyExponent get() = serverKey[2]

    /**
     * Built lazily because it needs deviceAuthenticator, which itself needs this instance.
     */
    val authenticators: Array<AuthHeaderProvider> by lazy { arrayOf<AuthHeaderProvider>(deviceInfo, deviceAuthenticator) }

    // Both token modes use the same PIN length
    val pinLength: Int
        get() = if (isSessionToken) 5 else 5

    val pinLengthText: String
        get() = pinLength.toString()

    /**
     * Matches the tokenModeId encoding: session gives 1, mobile gives 2.
     */
    open fun modeId(isSession: Boolean): Int = if (isSession) 1 else 2

    override fun isUciReady() = uciReady

    fun currentModeId(): Int = modeId(isSessionToken)

    override var currentLanguage: String
        get() = pref.getString("My.Custom.Language", null) ?: defaultLanguage
        set(value) {
            clearCache()
            pref.edit().putString("My.Custom.Language", value).apply()
            val config = resources.configuration

            onConfigurationChanged(config)
            applyLocale(value)
        }

    // True when the last login happened before the last device boot
    open fun isLoginFromPreviousBoot(isSession: Boolean): Boolean =
            getLastLoginTime(isSession) < System.currentTimeMillis() - SystemClock.elapsedRealtime()

    fun checkUciReady() = isUciReady()

    open fun isTokenActivated(isSession: Boolean): Boolean =
            pref.getBoolean(tokenKey("hr.telleza.android.TOKEN_ACTIVATED", isSession), false)

    /**
     * Reports true when the mobile token was never activated, since there is then nothing to
     * migrate.
     */
    val isTokenMigrated: Boolean
        get() {
            if (!isTokenActivated(false)) return true
            return pref.getBoolean("mTokenMigrationToNewFlag", false)
        }

    fun clearCache() {
        // The deletion runs on the IO dispatcher and is not awaited, so the cache may still hold
        // entries when the caller continues.
        GlobalScope.launch(Dispatchers.IO) {
            cacheRepository.deleteAll()
        }
    }

    fun migrateLegacyFlags() {
        // Each legacy key is moved only if it holds true. Its value is copied into the matching
        // fingerprint property and the key is removed, so a second run does nothing. False or
        // missing keys are left untouched.
        if (pref.getBoolean("SETTINGS_FINGERPRINT0", false)) {
            fingerprintLogin = true
            pref.edit().remove("SETTINGS_FINGERPRINT0").apply()
        }

        if (pref.getBoolean("fngSg", false)) {
            fingerprintPayment = true
            pref.edit().remove("fngSg").apply()
        }

        if (pref.getBoolean("SETTINGS_FINGERPRINT1", false)) {
            fingerprintToken = true
            pref.edit().remove("SETTINGS_FINGERPRINT1").apply()
        }
    }

    fun migrateSybeTraPrefs() {
        val oldPrefs =
                applicationContext.getSharedPreferences("sybeTra", Context.MODE_PRIVATE)
        val editor = pref.edit()
        // Every value is stored as a string, so a boolean true becomes "true" and must then be
        // read with getString. The old store is not cleared, so this copy runs again on every
        // onCreate and overwrites the same keys.
        for ((key, value) in oldPrefs.all) {
            editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun stopTimeout() {
        // Both this and startTimeout do nothing when timeoutHandler is null.
        timeoutHandler?.markActivity()
    }

    override val lockEnabled: Boolean
        get() = true

    open fun computeSignature(token: Token, timestamp: String, input: Array<Any?>): String {
        // The retry count is used as the key index and the character-state symbol as the hash
        // type.
        val keyIndex = token.getRetryCount(null)
        val hashType = token.getCharacterState(null).symbol
        // SHA-384 is used only when usesNativeCrypto is false and the hash type is not 'n'.
        // Because usesNativeCrypto returns true in this class, the SHA-1 branch runs unless a
        // subclass overrides it.
        return if (!usesNativeCrypto && hashType != 'n') {
            DigestUtil.hashWith(keyIndex, timestamp, input, "SHA-384", hashType)!!
        } else {
            DigestUtil.sha1Hash(keyIndex, timestamp, input)!!
        }
    }

    fun changeLanguage(language: String?) {
        if (language != null) {
            // Assigning currentLanguage already stores the value, reapplies the configuration and
            // sets the locale. The lines below then write to configPrefs as well and pass the
            // resulting language to the Jalnevel SDK.
            currentLanguage = language
        }
        configPrefs.edit().putString("My.Custom.Language", language).apply()
        val config = resources.configuration
        onConfigurationChanged(config)
        setLocale(LocaleHelper.resolveLocale(language, resources))
        JalnevelSDK.getInstance(this)?.setLanguage(applicationContext, currentLanguage)
    }

    open fun clearSession(full: Boolean) {
        // The app id and activation flag are removed under prefKey, which means under the current
        // mode, whichever branch runs.
        val clear = tokenPrefs.edit()
        val token = pref
                .edit()
                .remove(prefKey("Custom.TokenAppId"))
                .remove(prefKey("hr.telleza.android.TOKEN_ACTIVATED"))

        if (full) {
            // A full clear also drops the widget data and the login and payment fingerprint flags,
            // the session login timestamp and the token-store entry under the empty default
            // prefix. A partial clear removes only the token fingerprint flag and the token login
            // timestamp.
            clear
                    .remove("FAST_CHECK_DATA")
                    .remove("settings/widgetEnabled")
                    .remove("settings/widgetAccounts")
                    .remove("fingerprint/login")
                    .remove("fingerprint/payment")
            token.remove("lastLoginTimestamp")
            tokenStore.removeValue(
                    defaultKeyPrefix
            )
        } else {
            clear.remove("fingerprint/token")
            token.remove("lastLoginTokenTimestamp")
        }
        // All removals of each store go out in one apply.
        clear.apply()
        token.apply()

        // Runs after both applies, so the widget redraws without the removed FAST_CHECK_DATA.
        FastCheckWidget.requestWidgetUpdate(applicationContext)
    }

    open fun isDefaultLockMethod(isSession: Boolean): Boolean =
            createPinHandler(isTokenActivated(isSession), isSession).type == 1

    override val modules: MutableList<Module>
        get() {
            // The two location modules are appended to the base list each time this getter runs.
            val koinModules = super.modules
            koinModules.add(koinModule)
            koinModules.add(scanCodeModule)
            return koinModules
        }

    open val usesNativeCrypto: Boolean
        get() = true

    fun startTimeout() {
        timeoutHandler?.restart()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super so the base context is attached before ContextInstaller sees this
        // instance.
        ContextInstaller.install(this)
    }

    override fun deriveKey(state: KeyDeriver.LockState?, password: DestroyableChars?, deviceId: String?, iterations: Int,): ByteArray {
        // When unlocking, the handler is picked from the stored lock method. Any other state uses
        // the keystore-then-settings fallback, and its type is saved under lockMethodKey so a
        // later unlock picks the matching handler.
        val unlock = state == KeyDeriver.LockState.UNLOCK
        val method = createPinHandler(unlock, isSessionToken)
        val value = method.deriveKey(state, password, deviceId, iterations)
        if (!unlock) {
            pref.edit()
                    .putInt(lockMethodKey, method.type)
                    .apply()
        }
        // The non-null assertion throws if the handler returned no key.
        return value!!
    }

    override val tokenAppId: String?
        get() = getTokenAppId(isSessionToken)

    open fun currentModeKey(): String = currentModeId().toString()

    /** The local id of the token the current mode unlocks. */
    val lockMethodName: String get() = currentModeKey()

    override val keyIdentifier: String
        get() = keyId

    open val lockMethodKey: String
        get() = getLockPrefKey(isSessionToken)

    /**
     * Writes under the current mode's keys and marks that mode activated, so isTokenActivated for
     * the same mode then returns true.
     */
    fun storeTokenAppId(downloadId: String) {
        pref.edit()
                .putString(prefKey("Custom.TokenAppId"), downloadId)
                .putBoolean(prefKey("hr.telleza.android.TOKEN_ACTIVATED"), true)
                .apply()
    }

    open fun getLockPrefKey(isSession: Boolean): String =
            if (isSession) "prefTokenLockMethod" else "prefMTokenLockMethod"

    fun markTokenMigrated() {
        // Uses commit, so the flag is written to disk before this call returns, unlike the apply
        // calls elsewhere.
        pref.edit().putBoolean("mTokenMigrationToNewFlag", true).commit()
    }

    override val isSessionToken: Boolean
        get() = tokenModeId == 1

    open fun getTokenAppId(isSession: Boolean): String? =
            pref.getString(tokenKey("Custom.TokenAppId", isSession), null)

    fun applyLocale(value: String) {
        // For "bg-BG", the region-specific lookup is tried with "bg" and "BG" first. If it returns
        // null, or the value has no region as in "en", the lookup falls back to the language
        // alone.
        val parts = value.split("-")
        val languageCode = parts[0]
        val region = parts.getOrNull(1)
        if (region != null) {
            val resolvedLocale = LocaleHelper.resolveLocale(languageCode, resources, region)
            if (resolvedLocale != null) {
                setLocale(resolvedLocale)
                return
            }
        }
        val resolvedLocale = LocaleHelper.resolveLocale(languageCode, resources)
        setLocale(resolvedLocale)
    }

    override val supportsWallet: Boolean
        get() = true

    open fun setTokenMode(tokenMode: Boolean) {
        tokenModeId = if (tokenMode) 1 else 2
    }

    override fun getPresetValue(key: String, list: List<KeyValuePair>?): String? {
        // Three preset keys are answered here and all others go to the superclass. The wallet keys
        // search the list for "wallet/allCardIds" and use an empty string when the list is null or
        // has no such entry.
        if (key == "presetKeys/jalnevel/setup") {
            return jalnevelSetup.toString()
        }
        if (key == "presetKeys/wallet/defaultCardId") {
            val cardIds = list?.firstOrNull { it.getKey() == "wallet/allCardIds" }?.value ?: ""
            return WalletProvisioner.findDefaultCardId(applicationContext, cardIds)
        }
        if (key == "presetKeys/wallet/cardIds") {
            val cardIds = list?.firstOrNull { it.getKey() == "wallet/allCardIds" }?.value ?: ""
            return WalletProvisioner.getCardIdsForWallet(applicationContext, cardIds)
        }
        return super.getPresetValue(key, list)
    }

    open fun computeUserPasswordIndex(pwd: DestroyableChars?, salt: String?, flagCount: Byte,): Int {
        // Derives a key with one iteration in the UNLOCK state, then reduces its first byte, read
        // unsigned, modulo the unsigned flag count. For example, byte -3 becomes 253, and 253 % 7
        // gives 1. A flag count of 0 makes the modulo throw ArithmeticException.
        val key = createLockHandler().deriveKey(KeyDeriver.LockState.UNLOCK, pwd, salt, 1)
        val idx = (key[0].toInt() and 0xFF) % (flagCount.toInt() and 0xFF)
        // The derived key is zeroed before returning, so only the index leaves this method.
        key.fill(0)
        return idx
    }

    override val isLoginRequired: Boolean
        get() = (findRoute("") as? BulBankRequestHeaders)?.sessionToken != null

    override fun performLogout(currentActivity: Activity, bundle: Bundle?) {
        // CLEAR_TOP together with finishAffinity leaves only the alarm screen running. The mode is
        // then reset to session and the token cleared, so the token setter resets the headers and
        // releases the old token.
        val intent = Intent(
                currentActivity,
                screenRegistry.alarmScreenClass
        ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        if (bundle != null) {
            intent.putExtras(bundle)
        }

        currentActivity.startActivity(intent)
        currentActivity.finishAffinity()

        setTokenMode(true)
        token = null
    }

    fun getLastLoginTime(isSession: Boolean): Long =
            pref.getLong(if (isSession) "lastLoginTimestamp" else "lastLoginTokenTimestamp", Long.MAX_VALUE)

    override fun createService(clientClass: KClass<*>, method: String): RemotingClient {
        // Only these five service classes are accepted, and any other class throws before a client
        // is built.
        if (clientClass != ScreenService::class
                && clientClass != BankService::class
                && clientClass != PoiService::class
                && clientClass != AuthenticationService::class
                && clientClass != ActivationService::class) {
            throw IllegalArgumentException("unknown client type: $clientClass")
        }
        val b = HttpClientFactory.createBuilder()
                .readTimeout(120L, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor(HeaderKey.UserAgent, deviceInfo.platform))

        // Pinning is turned on only when this resource is non-empty. The pins themselves come from
        // the certificates array, each entry prefixed with "sha256/" to form an OkHttp pin for the
        // host taken from the base URL.
        if (getString(R.string.certificate_pubkey_b64_sha256).isNotEmpty()) {
            val host = "https://mobile.bank.example".replace("https://", "")
            val certificateArray = resources.getStringArray(R.array.certificates)
            for (i in certificateArray.indices) {
                certificateArray[i] = "sha256/" + certificateArray[i]
            }
            b.certificatePinner(CertificatePinner.Builder().add(host, *certificateArray).build())
        }
        // Every client shares the single lazy cookieJar, so cookies set by one service are sent to
        // the others.
        b.cookieJar(cookieJar)
        return when (clientClass) {
            AuthenticationService::class -> AuthenticationClient(
                    b.build(),
                    clientSettings,
                    Request.Builder().url("https://mobile.bank.example/PS/AuthenticationService/$method"),
                    findRoute(method) as IClientAuthenticator
            )
            ActivationService::class -> ActivationClient(
                    b.build(),
                    clientSettings,
                    Request.Builder().url("https://mobile.bank.example/PS/ActivationService/$method"),
                    findRoute(method) as IClientAuthenticator
            )
            else -> BankServiceClient(
                    b.build(),
                    clientSettings,
                    Request.Builder().url("https://mobile.bank.example/PS/BankService/$method"),
                    findRoute(method) as IClientAuthenticator
            )
        }
    }

    override fun createDialog(context: Context, cancelable: Boolean): Dialog =
            LoadingDialog.create(context, cancelable)

    open fun createPinHandler(unlock: Boolean, isSession: Boolean): SeedSource =
            if (unlock) {
                // Stored lock method 2 selects the keystore cipher with StubSecurityChecker as
                // fallback, 4 selects SettingsSeedSource, and any other value, including the
                // default 1, selects DeviceIdSeedSource.
                when (getLockMethodPref(isSession)) {
                    2 -> CompositeFallback(this, *arrayOf<SeedSource>(RsaKeystoreSeedCipher(this), StubSecurityChecker()))
                    4 -> SettingsSeedSource(this)
                    else -> DeviceIdSeedSource(this)
                }
            } else {
                CompositeFallback(this, *arrayOf<SeedSource>(RsaKeystoreSeedCipher(this), SettingsSeedSource(this)))
            }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Each incoming configuration is copied and given the app's chosen language, so a system
        // locale change does not replace it.
        val configuration = newConfig.withLocale(currentLanguage)
        super.onConfigurationChanged(configuration)
        @Suppress("DEPRECATION")
        resources?.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun Configuration.withLocale(language: String): Configuration {
        val updated = Configuration(this)
        updated.setLocale(Locale(language))
        return updated
    }

    override fun onCreate() {
        super.onCreate()
        // The locale is applied before any SDK setup, so the SDKs see the chosen language.
        applyLocale(currentLanguage)
        isLocaleApplied = true
        JalnevelSDK.getInstance(this)?.setLanguage(applicationContext, currentLanguage)

        JalnevelHelper.setUpOnline(applicationContext) { setup ->
            jalnevelSetup = setup == true
        }
        migrateSybeTraPrefs()

        RootDetectionChecker.checkRoot(AppSettings.from(this)) { ready ->
            uciReady = ready
        }
        val singleThreadExecutor = Executors.newSingleThreadExecutor()
        // Requesting the push token runs off the main thread. The wallet token platform and the
        // MEA transaction receiver are set up only in the main process.
        singleThreadExecutor.execute {
            HmsTokenProvider.requestPushToken(this) {
                if (TokenPlatformHelper.isMainProcess(this)) {
                    WalletProvisioner.initializeTokenPlatform(this)
                    MeaTokenPlatform.registerTransactionReceiver(this, BGMeaTransactionReceiver())
                }
            }
        }
        TokenPlatformHelper.prepare(this)
        Config.setContext(applicationContext)
        Config.setDebugLogging(true)
    }

    open fun getLockMethodPref(isSession: Boolean) =
            pref.getInt(if (isSession) "prefTokenLockMethod" else "prefMTokenLockMethod", 1)

    fun createLockHandler(): SeedSource =
            when (getLockMethodPref(false)) {
                2 -> CompositeFallback(this, *arrayOf<SeedSource>(RsaKeystoreSeedCipher(10, this), StubSecurityChecker()))
                4 -> SettingsSeedSource(10, this)
                else -> DeviceIdSeedSource(10, this)
            }

    open fun clearTokenData() {
        clearSession(isSessionToken)
    }

    fun computePasswordIndex(pin: DestroyableChars): Int =
            computeUserPasswordIndex(
                    pin,
                    activationManager.getTokenKey(currentModeKey()),
                    resources.getIntArray(R.array.flags).size.toByte()
            )

    open fun prefKey(key: String): String = tokenKey(key, currentModeId() == 1)

    // Keys of the mobile token carry a "2" suffix
    open fun tokenKey(key: String, isSession: Boolean): String = if (!isSession) key + "2" else key

    override val defaultLanguage: String
        get() {
            val primaryIsDomestic = resources.getBoolean(R.bool.default_language_is_primary_domestic)
            // When the flag is off, the first domestic code matching the device language, ignoring
            // case, wins, and English is used if none matches.
            return if (primaryIsDomestic) {
                resources.getStringArray(R.array.domestic_languages_res_codes)[0]
            } else {
                val domesticCodes = resources.getStringArray(R.array.domestic_languages_res_codes)
                val result: String
                result = domesticCodes.firstOrNull { code ->
                    code.equals(DeviceLocale.language(), ignoreCase = true)
                } ?: getString(R.string.en_res_code)
                result
            }
        }

    val scanConfiguration: ScanConfiguration
        get() = scanConfigurationLazy.value

    val tokenPrefs: SharedPreferences
        get() = configPrefs

    override val activationManager: ActivationManager
        get() = if (isSessionToken) primaryStore else secondaryStore

    fun createTokenServiceConfig(): TokenServiceConfig =
            ConfiguredTokenProvider(
                    "https://mobile.bank.example",
                    "/PS",
                    if (isSessionToken) "BulbankMobile.cfg" else "MobileToken.cfg",
                    publicKeyModulus,
                    publicKeyExponent,
                    keyId,
                    this,
                    { _, name, _, _ -> AppInputHandler(this, name) },
                    FixedLengthPinRules.TOKEN_TYPE
            )

    companion object {
        fun from(context: Context): BulBankApplication =
                context.applicationContext as BulBankApplication

        fun fromContext(context: Context) = from(context)
        operator fun get(context: Context) = from(context)
        fun getApplication(context: Context) = from(context)
        fun getInstance(context: Context) = from(context)
    }
}
