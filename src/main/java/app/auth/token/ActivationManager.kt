/*
 * Activates, unlocks and changes the PIN of tokens identified by a local id string, which must
 * parse as an Int wherever the token is read or stored through the storage provider. activateToken
 * calls TokenActivation.activate and records the device link id, serial number and optional
 * profile info in TokenPreferences, which readToken, changePin and the biometric key store later
 * read back. The key store derives a key from a PIN and the stored serial number, encrypts it with
 * a caller-supplied cipher, and later decrypts it to unlock the token without the PIN. Every token
 * handed back gets a listener that writes its changes through the storage provider, and each
 * operation returns a Deferred<Result2>.
 */
package app.auth.token

import android.content.Context
import app.auth.TokenStore
import app.bridge.ExtendedHeaders
import app.bridge.Subscriber
import app.codec.DestroyableChars
import app.http.Result2
import app.pin2.KeyDeriver
import app.token2.Serializer
import app.token2.Token
import activation.TokenActivation
import biometric.ApiCaller
import biometric.BiometricKeyStore
import biometric.TokenEventListener
import biometric.TokenPreferences
import config.TokenServiceConfig
import requests.FlagRequest
import requests.TokenArgs
import requests.TokenRequest
import storage.SessionStorage as StoreProvider
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Abstract base class for token activation.
 */
abstract class ActivationManager(
    private val context: Context,
    private val tokenIOHelper: StoreProvider,
    private val tokenCreator: Serializer,
    private val tokenKeyGenerator: KeyDeriver,
    private val headerProviders: Array<Subscriber>,
    private val clientHelper: TokenStore?,
    private val activationConfig: TokenTypeInfo,
    private val remotingClientGenerator: () -> TokenServiceConfig,
    val localTokenStore: TokenEventListener?
): ApiCaller {

    /**
     * Created on first access and open so subclasses can supply another instance; it holds, per
     * local token id, the serial number, device link id, profile info and encrypted biometric key.
     */
    open val tokenStorage: TokenPreferences by lazy {
        TokenPreferences(context)
    }

    private val biometricKeyStore: BiometricKeyStore =
        object : BiometricKeyStore {

            // Key store events go to the same listener given to the constructor, which
            // activateToken also waits on.
            override val callback: TokenEventListener? = localTokenStore

            @Throws(
                IOException::class,
                InvalidAlgorithmParameterException::class,
                KeyStoreException::class,
                NoSuchAlgorithmException::class,
                CertificateException::class,
                NoSuchPaddingException::class
            )
            // Starts from the interface's default state. A 1 becomes 2 when no encrypted key is
            // stored for the token, without clearing anything, while any other default state
            // clears the token's data through setListener and is returned unchanged. For example,
            // a default of 1 with no stored key returns 2.
            override fun validateKey(context: Context, localTokenId: String, enabled: Boolean): Int {
                var state = super.validateKey(context, localTokenId, enabled)
                if (state == 1) {
                    // Only report as enrolled when a stored key exists for this token
                    state = if (tokenStorage.hasTokenKey(localTokenId)) 1 else 2
                } else {
                    setListener(DeleteTokenRequest(localTokenId))
                }
                return state
            }

            override fun encryptAsync(
                input: TokenRequest,
                coroutineScope: CoroutineScope
            ): Deferred<Result2> {
                // The cast is outside async, so a request of another type throws to the caller
                // rather than landing in Result2.
                val args = input as ChangePinRequest
                return coroutineScope.async(Dispatchers.IO) {
                    try {
                        // A 16-byte key is derived in the UNLOCK state from the PIN and the serial
                        // number saved at activation, and decryptAsync later hands this same key
                        // to unlock.
                        val key = tokenKeyGenerator.deriveKey(
                            KeyDeriver.LockState.UNLOCK,
                            args.pin,
                            tokenStorage.getTokenSerialNumber(args.tokenId),
                            16
                        )

                        // Encrypt the derived key with the biometric cipher and store it
                        val encryptedKey = args.cipher.doFinal(key)
                        tokenStorage.setTokenKey(args.tokenId, encryptedKey)

                        // Both arrays are zeroed once the encrypted key has been stored.
                        key.fill(0)
                        encryptedKey.fill(0)
                        Result2()
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                }
            }

            override fun decryptAsync(
                input: TokenArgs,
                coroutineScope: CoroutineScope
            ): Deferred<Result2> {
                // As in encryptAsync, a wrong argument type throws before the coroutine starts.
                val args = input as BiometricArgs
                return coroutineScope.async(Dispatchers.IO) {
                    try {
                        // Without a key stored by encryptAsync, this ends in an error result
                        // before anything is decrypted.
                        if (!tokenStorage.hasTokenKey(args.tokenId)) throw IllegalStateException("No biometrics key")

                        // Read the stored encrypted key
                        val encryptedKey = tokenStorage.getTokenKey(args.tokenId)!!

                        // Decrypt it with the biometric cipher
                        val key = args.cipher.doFinal(encryptedKey)

                        // A local id that is not a decimal integer throws NumberFormatException,
                        // which is returned as the error.
                        val id = (args.tokenId).toInt()
                        val token = tokenIOHelper.readToken(id, tokenCreator)

                        // Unlocks with an empty PIN and a deriver that ignores all its arguments
                        // and returns the decrypted key, so the stored key replaces PIN-based
                        // derivation.
                        token.unlock(DestroyableChars.EMPTY, object : KeyDeriver {
                            override fun deriveKey(
                                tokenKeyGenerator: KeyDeriver.LockState,
                                pin: DestroyableChars,
                                tokenId: String,
                                keyLength: Int
                            ): ByteArray = key
                        })
                        // Later changes to the token are saved back under the same numeric id.
                        token.setListener { tokenIOHelper.storeToken(it, id, false) }

                        encryptedKey.fill(0)
                        key.fill(0)
                        Result2(data = TokenWrapper(token, args.tokenId))
                    } catch (e: Exception) {
                        Result2(error = e)
                    }
                }
            }

            override fun setListener(input: FlagRequest) {
                // Clears the stored data for the request's token id, using the manager's context.
                clearToken(context, (input as DeleteTokenRequest).tokenId)
            }
        }

    /**
     * Subclasses supply the key store that changePin uses for deleting and re-encrypting biometric
     * keys.
     */
    abstract val tokenHandler: BiometricKeyStore

    /**
     * Returns the serial number recorded at activation, or null if none was stored.
     */
    open fun getTokenKey(localTokenId: String): String? {
        return tokenStorage.getTokenSerialNumber(localTokenId)
    }

    /**
     * Returns the device link id saved by activateToken; changePin cannot proceed without it.
     */
    override fun getStoredToken(localTokenId: String): String? {
        return tokenStorage.getDeviceLinkId(localTokenId)
    }

    fun createTokenHandle(token: Token, localTokenId: String): TokenWrapper {
        return TokenWrapper(token, localTokenId)
    }

    override fun readToken(
        localTokenId: String,
        tokenPin: DestroyableChars,
        coroutineScope: CoroutineScope
    ): Deferred<Result2> {
        return coroutineScope.async(Dispatchers.IO) {
            try {
                // The id must parse as an Int, otherwise the error is returned in Result2.
                val id = (localTokenId as String).toInt()
                val token = tokenIOHelper.readToken(id, tokenCreator)

                token.unlock(tokenPin, tokenKeyGenerator)
                token.setListener { tokenIOHelper.storeToken(it, id, false) }

                Result2(data = TokenWrapper(token, localTokenId))
            } catch (e: Exception) {
                Result2(error = e)
            }
        }
    }

    override fun activateToken(
        localTokenId: String,
        tokenPin: DestroyableChars,
        activationCode: DestroyableChars,
        certBase64: String?,
        coroutineScope: CoroutineScope
    ): Deferred<Result2> {
        // No dispatcher is given here, so the work runs on the scope's own dispatcher, unlike the
        // other operations, which use IO.
        return coroutineScope.async {
            try {
                // When a listener is present, activation waits until it reports ready.
                localTokenStore?.awaitReady()
                // remotingClientGenerator is called on every activation, so each one gets a newly
                // built service config.
                val result = TokenActivation.activate(
                    context,
                    activationCode.bufferToString(),
                    certBase64,
                    tokenPin,
                    localTokenId,
                    activationConfig.tokenType,
                    activationConfig.isSecure,
                    remotingClientGenerator(),
                    headerProviders,
                    tokenKeyGenerator,
                    clientHelper
                )
                // These entries feed getStoredToken and getTokenKey. The serial number is taken
                // from the token's keyAlias and is later an input to biometric key derivation.
                tokenStorage.setDeviceLinkId(localTokenId, result.downloadId)
                tokenStorage.setTokenSerialNumber(localTokenId, result.token.keyAlias)
                result.profileInfo?.let { profile ->
                    tokenStorage.setTokenProfileInfo(localTokenId, profile)
                }

                result.token.setListener {
                    tokenIOHelper.storeToken(it, localTokenId.toInt(), false)
                }

                Result2(data = TokenWrapper(result.token, localTokenId))
            } catch(e: ExtendedHeaders.ApiException2) {
                Result2(error = e)
            }
        }
    }

    override fun changePin(
        localTokenId: String,
        oldPin: DestroyableChars,
        newPin: DestroyableChars,
        cipher: Cipher?,
        coroutineScope: CoroutineScope
    ): Deferred<Result2> {
        return coroutineScope.async(Dispatchers.IO) {
            try {
                // Read before the PIN changes, so both later checks refer to the key that existed
                // on entry.
                val hasTokenKey = tokenStorage.hasTokenKey(localTokenId)
                // A stored key with no cipher to re-encrypt it would stay bound to the old PIN, so
                // a delete request goes to the key store first.
                if (hasTokenKey && cipher == null) {
                    tokenHandler.setListener(DeleteTokenRequest(localTokenId))
                }

                val deviceLinkId = getStoredToken(localTokenId)

                val token = TokenActivation.changePin(
                    localTokenId,
                    oldPin,
                    newPin,
                    deviceLinkId!!,
                    remotingClientGenerator(),
                    tokenKeyGenerator,
                    headerProviders
                )

                // Make sure we keep the token stored
                token.setListener { tokenIOHelper.storeToken(it, localTokenId.toInt(), false) }

                // With a cipher, the key is re-derived from the new PIN and stored again, and that
                // work is awaited inside this coroutine before the result is built.
                if (hasTokenKey && cipher != null) {
                    val keyResult = tokenHandler.encryptAsync(
                        ChangePinRequest(localTokenId, newPin, cipher), coroutineScope
                    ).await()
                    // A key that could not be re-encrypted still derives from the old PIN, so it
                    // is removed. The PIN itself has changed, so the change still succeeds.
                    if ((keyResult as Result2).error != null) {
                        tokenHandler.setListener(DeleteTokenRequest(localTokenId))
                    }
                }

                Result2(data = TokenWrapper(token, localTokenId))
            } catch (e: Exception) {
                Result2(error = e)
            }
        }
    }

    companion object {}
}
