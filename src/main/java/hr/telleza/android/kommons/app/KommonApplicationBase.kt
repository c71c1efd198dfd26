/*
 * Base application holding app-wide session and security state: the current Token, a
 * TimeoutHandler created in onCreate whose timeout clears the session, and lazily built secure
 * storage, device info and TokenAuthenticator. setSession releases the replaced token and resets
 * the lock manager when the session is cleared. getCode resolves the current session's local token
 * id through the subclass's sessionStore. Crypto keys live in a separate secure preferences file
 * keyed by algorithm plus id.
 */
package hr.telleza.android.kommons.app

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

import app.auth.CipherUtils
import app.auth.TokenAuthenticator
import app.auth.TokenProvider
import app.auth.TokenSession

import biometric.ApiCaller
import biometric.PinKeyDerivation
import biometric.Token

import app.bridge.ClientInfo
import app.bridge.Router
import app.bridge.Subscriber

import hr.telleza.android.kommons.lock.TimeoutHandler

import platform.AppPlatform

import app.prefs.BytePreferences
import app.prefs.SecurePreferences

abstract class KommonApplicationBase
    : Application(), TokenProvider, Router, TokenSession, TimeoutHandler.OnTimeoutListener {

    // Null until onCreate, so resetTimeout does nothing before then.
    var timeoutHandler: TimeoutHandler? = null
        private set

    private var appId: String? = null

    private var appVersion: String? = null

    private var appBuildId: String? = null

    protected abstract val defaultLanguage: String

    abstract val isBiometricEnabled: Boolean

    abstract val sessionStore: ApiCaller

    open fun resetTimeout() {
        timeoutHandler?.restart()
    }

    open fun clearSession() {
        setSession(null)
    }

    protected abstract fun getTimeoutMillis(): Long

    open val storage: BytePreferences get() = storageLazy.value

    protected open fun getLockManager(): TokenAuthenticator = lockManagerLazy.value

    fun getAppId(): String? = appId

    fun getAppVersion(): String? = appVersion

    fun getAppBuildId(): String? = appBuildId

    override fun onCreate() {
        super.onCreate()
        appVersion = packageManager.getPackageInfo(packageName, 0).versionName
        // Created here rather than at construction because it needs the subclass's
        // getTimeoutMillis; this application is the listener, so a timeout leads to clearSession.
        timeoutHandler = createTimeoutHandler()
    }

    fun storeEntry(encryptionAlgorithm: String, id: String, bytes: ByteArray) {
        // Key is the algorithm string joined directly to the id, e.g. "AES" and "42" give "AES42";
        // readCryptoKey builds the same key.
        SecurePreferences.getInstance(this, CRYPTO_KEYS_STORAGE, false).edit().putBytes("$encryptionAlgorithm$id", bytes).apply()
    }

    open fun readCryptoKey(encryptionAlgorithm: String, id: String, remove: Boolean): ByteArray? {
        val preferences = SecurePreferences.getInstance(this, CRYPTO_KEYS_STORAGE, false)
        val key = "$encryptionAlgorithm$id"
        val bytes = preferences.getBytes(key)
        // With remove set, the entry is deleted after the read, and the bytes already read are
        // still returned.
        if (remove) preferences.edit().remove(key).apply()
        return bytes
    }

    open fun setAppLocale(value: String) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(value))
    }

    open fun setSession(session: Token?) {
        // Clearing resets the lock manager, which creates the TokenAuthenticator on first use.
        if (session == null) getLockManager().reset()

        // release the previous session unless it is the one being set
        sessionHandle?.let { it.takeIf { it != session }?.release() }
        // Passing the current token again skips release and reassigns the same handle.
        sessionHandle = session
    }

    override fun onTimeout() {
        clearSession()
    }

    // Null when there is no session or it has no localTokenId; otherwise resolveToken asks
    // sessionStore by default.
    fun getCode(): String? = getSource()?.localTokenId?.let { resolveToken(it) }

    open val deviceInfo: ClientInfo get() = tokenStoreLazy.value

    protected open fun createTimeoutHandler(): TimeoutHandler {
        return TimeoutHandler(this, getTimeoutMillis(), ".EVENT_ON_TIMEOUT", this)
    }

    private val storageLazy = lazy { SecurePreferences.getInstance(this) }

    private val tokenStoreLazy = lazy { AppPlatform(this) }

    private val eventBus = CipherUtils()

    protected open fun resolveToken(localTokenId: String): String? {
        return sessionStore.getStoredToken(localTokenId)
    }

    open val currentLanguage: String
        get() = AppCompatDelegate.getApplicationLocales().get(0)?.language ?: defaultLanguage

    private val lockControllerLazy: Lazy<PinKeyDerivation> =
        lazy {
            PinKeyDerivation(this)
        }

    private val lockManagerLazy: Lazy<TokenAuthenticator> =
        lazy {
            // The device info is the only subscriber, so building the lock manager also creates
            // the AppPlatform instance.
            val clients: Array<Subscriber> = arrayOf(deviceInfo)
            TokenAuthenticator(this, this, this, clients, this)
        }

    fun getEventBus(): CipherUtils = eventBus

    override fun getSource(): Token? = sessionHandle

    companion object {
        private const val CRYPTO_KEYS_STORAGE = "CryptoKeysPreferences"
    }

    // Current session, null when none; written only through setSession.
    private var sessionHandle: Token? = null
}
