/*
 * Extends the activation manager with fallback lookups for stored tokens and key aliases, and
 * supplies a PIN-based key store handler. Throughout the handler, token id "1" maps to a boolean
 * slot flag passed to PinStore. Saving stores the PIN against the current app source's token.
 * Reading checks that the token is enabled, loads it, unlocks it with the stored PIN and wraps it
 * in a handle. Clearing removes the slot's stored PIN. Async work runs on the IO dispatcher in the
 * caller's scope, and failures are returned as a Result2 error instead of thrown.
 */
package app.token

import android.content.Context
import app.analytics.AppSettings
import app.auth.token.ActivationManager
import app.auth.token.TokenTypeInfo
import app.bridge.Subscriber
import app.crypto.PinStore
import app.http.Result2
import app.pin.isTokenEnabled
import app.pin2.KeyDeriver
import requests.FlagRequest
import requests.TokenArgs
import requests.TokenRequest
import app.auth.token.BiometricArgs
import app.auth.token.ChangePinRequest
import app.auth.token.DeleteTokenRequest
import storage.SessionStorage as StoreProvider
import app.token2.Serializer
import app.token2.Token
import biometric.BiometricKeyStore
import biometric.TokenEventListener
import config.TokenServiceConfig
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class TokenRepository(
    private val context: Context,
    private val tokenIOHelper: StoreProvider,
    private val tokenCreator: Serializer,
    tokenKeyGenerator: KeyDeriver,
    headerProviders: Array<Subscriber>,
    activationConfig: TokenTypeInfo,
    tokenEventListener: TokenEventListener,
    remotingClientGenerator: () -> TokenServiceConfig,
) : ActivationManager(
    context,
    tokenIOHelper,
    tokenCreator,
    tokenKeyGenerator,
    headerProviders,
    null,
    activationConfig,
    remotingClientGenerator,
    tokenEventListener,
) {
    override val tokenHandler: BiometricKeyStore = TokenActionHandler()

    /**
     * Falls back to the app's token app id when the base lookup returns null; only id 1 passes
     * true. For example, "2" with no base value calls getTokenAppId(false). A non-numeric id
     * throws from toInt.
     */
    override fun getStoredToken(localTokenId: String): String? {
        var storedToken = super.getStoredToken(localTokenId)
        if (storedToken == null) {
            storedToken =
                BulBankApplication.getInstance(context).getTokenAppId(localTokenId.toInt() == 1)
        }
        return storedToken
    }

    /**
     * Falls back to reading the token stored under the numeric id and taking its key alias. The
     * result is null if the token or its alias is null.
     */
    override fun getTokenKey(localTokenId: String): String? {
        var alias = super.getTokenKey(localTokenId)
        if (alias == null) {
            alias =
                tokenIOHelper.readToken(localTokenId.toInt(), tokenCreator)?.keyAlias
        }
        return alias
    }

    inner class TokenActionHandler : BiometricKeyStore {
        /**
         * Read once when the handler is created during this class's initialization, so callback
         * returns that value and not later changes to localTokenStore.
         */
        private val eventListener: TokenEventListener? = localTokenStore

        override val callback: TokenEventListener?
            get() = eventListener

        override fun validateKey(
            context: Context,
            localTokenId: String,
            force: Boolean,
        ): Int {
            // Returns 1 when a PIN is stored in the slot chosen by the id, otherwise 2.
            return if (PinStore().hasStoredPin(context, isFlagSet(localTokenId))) 1 else 2
        }

        override fun encryptAsync(
            input: TokenRequest,
            scope: CoroutineScope,
        ): Deferred<Result2> {
            // The cast happens before any coroutine starts, so a request of another type throws to
            // the caller instead of becoming a Result2 error.
            return saveTokenAsync(input as ChangePinRequest, scope)
        }

        override fun decryptAsync(
            input: TokenArgs,
            scope: CoroutineScope,
        ): Deferred<Result2> {
            // Same as above: a wrong argument type throws synchronously here.
            return readBiometricTokenAsync(input as BiometricArgs, scope)
        }

        override fun setListener(token: FlagRequest) {
            applyFlag(token as DeleteTokenRequest)
        }

        fun saveTokenAsync(
            args: ChangePinRequest,
            coroutineScope: CoroutineScope,
        ): Deferred<Result2> {
            return coroutineScope.async(Dispatchers.IO) {
                try {
                    val pinStore = PinStore()
                    // If the app source is null or its token is not a Token, this throws inside
                    // the try and comes back as a Result2 error.
                    val origToken =
                        AppSettings
                            .getInstance(context)
                            .getSource()
                            ?.getTokenImpl() as Token
                    pinStore.storePin(
                        context,
                        origToken,
                        args.pin,
                        if (args.tokenId == "1") true else false,
                    )
                    // An empty Result2 signals success.
                    return@async Result2()
                } catch (e: Exception) {
                    return@async Result2(error = e)
                }
            }
        }

        fun readBiometricTokenAsync(
            args: BiometricArgs,
            coroutineScope: CoroutineScope,
        ): Deferred<Result2> {
            return coroutineScope.async(Dispatchers.IO) {
                try {
                    // Checked before touching storage, so an id without an enabled token fails
                    // early with the "No biometrics key" error.
                    if (!this@TokenActionHandler.isTokenEnabled(context, args.tokenId)
                    ) {
                        throw IllegalStateException(
                            "No biometrics key",
                        )
                    }
                    val tokenId = args.tokenId.toInt()
                    val token: Token = tokenIOHelper.readToken(tokenId, tokenCreator)
                    val unlockManager = PinStore()
                    // Unlocks using the PIN in the slot chosen by the string id, the same slot
                    // saveTokenAsync writes.
                    unlockManager.unlockToken(
                        context,
                        token,
                        if (isFlagSet(args.tokenId)) true else false,
                    )
                    // From here on, each update the token reports is written back under the same
                    // numeric id.
                    token.setListener { updatedToken ->
                        tokenIOHelper.storeToken(
                            updatedToken,
                            tokenId,
                            false,
                        )
                    }
                    // The handle is built from the original string id, not the parsed Int.
                    return@async Result2(
                        this@TokenRepository.createTokenHandle(
                            token,
                            args.tokenId,
                        ),
                    )
                } catch (e: Exception) {
                    return@async Result2(error = e)
                }
            }
        }

        /**
         * Only the exact string "1" gives true. For example, "01" gives false here even though
         * toInt elsewhere reads it as 1.
         */
        private fun isFlagSet(keyAlias: String): Boolean {
            return if (keyAlias == "1") true else false
        }

        fun applyFlag(args: DeleteTokenRequest) {
            // Clears the slot that validateKey checks and saveTokenAsync fills.
            PinStore().clearStoredPin(context, isFlagSet(args.tokenId))
        }
    }
}
