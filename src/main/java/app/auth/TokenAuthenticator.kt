/*
 * Signs and authenticates outgoing RPC requests through the HmacPreparer hooks. removeHeader
 * lazily opens a session: it wraps a random 32-byte key with RSA, sends it to authenticate, and
 * then keeps the returned sessionToken and the key as macKey. addHeader answers a challenge with
 * the token source, taking the challenge stored by handleFailure or fetching a new one. The MAC
 * hooks stamp the request headers and build digests and Macs, either from a stored key or from
 * macKey, which createSHmac needs removeHeader to have set first. The error and retry hooks call
 * reset, and the next request then authenticates again.
 */
package app.auth

import android.content.Context
import android.util.Base64
import app.codec.DestroyableChars
import app.codec.DigestUtil
import app.jsonrpc.RpcService
import app.pin2.CryptoUtils
import app.bridge.ExtendedHeaders.ApiException2
import app.bridge.Headers
import app.bridge.Router
import app.bridge.Subscriber
import app.keys.KeyHandle as HmacRequest
import crypto2.HashAlgorithm
import crypto2.HmacAlgorithm
import app.prefs.wipe
import app.http.ApiErrorInfo
import app.http.Result2
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

open class TokenAuthenticator(
    private val context: Context,
    private val tokenProvider: TokenProvider,
    val clientProvider: Router,
    private val headerProviders: Array<Subscriber>,
    val keyProvider: TokenSession
): HmacPreparer {

    /**
     * Mutable session state shared by all hooks; reset clears all three fields together.
     */
    var sessionToken: String? = null
    var macKey: ByteArray? = null
    var challenge: String? = null
        private set

    /**
     * Open so subclasses can change algorithms; digestAlgorithm is also sent in the
     * macDigestAlgorithm header.
     */
    open val digestAlgorithm = HashAlgorithm.SHA2_384.algorithmName
    open val hmacAlgorithm = HmacAlgorithm.HMacSHA256.algorithmName

    /**
     * Guards only session creation in removeHeader.
     */
    private val lock = Any()

    companion object {
        private const val OTP_REQUIRED_CODE = 300001
        private const val AUTH_ERROR = 300003
    }

    override fun shouldHandleError(errorInfo: ApiErrorInfo?): Boolean {
        // When the inherited check accepts the error, the session is dropped so the following
        // request authenticates from scratch.
        if (super.shouldHandleError(errorInfo)) {
            reset()
            return true
        }
        return false
    }

    /**
     * A "No session" answer drops the session and asks for one retry; with no session left to drop
     * (the retry lost it too, or there never was one), the error goes back to the caller.
     */
    override fun shouldRetry(result: Result2?): Boolean {
        if (super.shouldRetry(result) && sessionToken != null) {
            reset()
            return true
        }
        return false
    }

    override fun handleFailure(headers: Headers, methodName: String, exception: Exception?) {
        // Stores the server's challenge for the next addHeader; a response without that header
        // sets it back to null.
        challenge = headers.getHeader(RequestHeader.challenge.name)
        val exceptionVersion = headers.getHeader("versionInfo")
        // An absent or non-numeric versionInfo counts as 0: "2" throws OTP_REQUIRED_CODE, while
        // "abc" or "3" return normally.
        val version = exceptionVersion?.let { currentVersion ->
            try {
                currentVersion.toInt()
            } catch (e: NumberFormatException) {
                0
            }
        } ?: 0
        if (version == 2) {
            throw ApiException2(OTP_REQUIRED_CODE)
        }
    }

    override fun onHeadersPrepared(headers: Headers, methodName: String) {
        for (headerProvider in headerProviders) {
            headerProvider.register(headers)
        }
        tokenProvider.tokenAppId?.let { downloadId ->
            headers.setHeader(RequestHeader.downloadID.name, downloadId)
        }
    }

    override fun addHeader(headers: Headers, methodName: String) {
        tokenProvider.getSource()?.let { token ->
            // Use the challenge from the last failure, otherwise request a fresh one
            val challenge = this.challenge ?: {
                val challengeService = clientProvider.createService(RpcService::class, "getChallenge") as RpcService
                val authChalResp = challengeService.getChallenge().challenge
                authChalResp
            }()
            headers.setHeader(
                RequestHeader.response.name,
                token.calculateResponse(DestroyableChars.of(challenge), null).value.concatToString()
            )
        }
    }

    override fun removeHeader(headers: Headers, methodName: String) {
        // Double-checked: the outer test skips locking once a session exists, and the inner test
        // keeps two threads from both calling authenticate.
        if (sessionToken == null) {
            synchronized(lock) {
                if (sessionToken == null) {
                    val authKey = ByteArray(32).also { SecureRandom().nextBytes(it) }
                    val authKeyEncryptedKey = CryptoUtils.encryptRsaHex(authKey, keyProvider.tokenStore.keyName, keyProvider.tokenStore.alias)
                    val service = clientProvider.createService(RpcService::class, "authenticate") as RpcService
                    sessionToken = service.authenticate(
                        keyProvider.tokenStore.label,
                        Base64.encodeToString(authKeyEncryptedKey, Base64.NO_WRAP)
                    ).authId
                    // macKey is assigned only after authenticate returns, so a throwing call
                    // leaves both fields null and the next request retries.
                    macKey = authKey
                }
            }
        }
        sessionToken?.let { sessionToken ->
            headers.setHeader(RequestHeader.sessionID.name, sessionToken)
        }
    }

    /**
     * Clearing challenge as well makes the next addHeader fetch a fresh one.
     */
    open fun reset() {
        sessionToken = null
        macKey = null
        challenge = null
    }

    override fun prepareDigestInput(headers: Headers, request: HmacRequest?): MessageDigest {
        // Sets the macts, maclen, macInputType and macDigestAlgorithm headers; encodeDigest reads
        // the same retry count and character state again. Without a token source it throws.
        return tokenProvider.getSource()?.run {
            val timeStamp = SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US).format(Date()).also {
                headers.setHeader(RequestHeader.macts.name, it)
            }
            val macLength = getRetryCount(null).toString().also {
                headers.setHeader(RequestHeader.maclen.name, it)
            }
            val macInputType = getCharacterState(null).symbol.also {
                headers.setHeader(RequestHeader.macInputType.name, it.toString())
            }
            headers.setHeader(RequestHeader.macDigestAlgorithm.name, digestAlgorithm)
            MessageDigest.getInstance(digestAlgorithm)
        } ?: throw ApiException2(-1, "Could not create MAC input MessageDigest")
    }

    override fun createHmac(headers: Headers, request: HmacRequest?): Mac {
        // Each Mac creation overwrites macts with the current time; Locale.US keeps the formatted
        // digits ASCII.
        val timeStamp = SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US).format(Date()).also {
            headers.setHeader(RequestHeader.macts.name, it)
        }
        // createHmac keys the Mac with the stored key, whereas createSHmac uses the session
        // macKey.
        return createStoredKeyMac(hmacAlgorithm)
    }

    override fun createSHmac(headers: Headers, request: HmacRequest?): Mac {
        val timeStamp = SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US).format(Date()).also {
            headers.setHeader(RequestHeader.macts.name, it)
        }
        return createMacWithKey(hmacAlgorithm)
    }

    /**
     * doFinal also resets the Mac; NO_WRAP keeps the header value on one line.
     */
    override fun encodeMac(mac: Mac): String =
        Base64.encodeToString(mac.doFinal(), Base64.NO_WRAP)

    override fun encodeDigest(messageDigest: MessageDigest): String =
        tokenProvider.getSource()?.run {
            val numBytes = getRetryCount(null)
            val digestInputType = getCharacterState(null)
            // The raw digest is encoded using numBytes and the input-type symbol, and the result
            // is then MACed by the token source.
            val digestB64 = DigestUtil.encodeDigest(messageDigest.digest(), numBytes, digestInputType.symbol)

            calculateMac(DestroyableChars.of(digestB64), null).value.concatToString()
        } ?: throw ApiException2(1005, "Could not generate MAC")

    open fun createStoredKeyMac(algorithm: String): Mac = Mac.getInstance(algorithm).apply {
        // The key spec takes the hmacAlgorithm property, not the algorithm parameter.
        init(SecretKeySpec(keyProvider.tokenStore.loadValue(keyProvider.defaultKeyPrefix), hmacAlgorithm))
    }

    open fun createMacWithKey(algorithm: String): Mac =
        macKey?.let { macKey ->
            Mac.getInstance(algorithm).apply {
                init(SecretKeySpec(macKey, algorithm))
            }
        } ?: throw ApiException2(AUTH_ERROR, "Authentication error.")

    /**
     * Constant names are used verbatim as header names through .name, so renaming one changes the
     * header sent.
     */
    enum class RequestHeader {
        downloadID, sessionID, challenge, response, mac, maclen, macts, macInputType, macDigestAlgorithm, otp,
        hmac, shmac, tokenProfile
    }
}
