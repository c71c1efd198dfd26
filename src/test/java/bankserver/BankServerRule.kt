package bankserver

import activation.rpc.ActivationService
import activation.rpc.JsonRpcActivationClient
import android.content.Context
import app.auth.ServerKeyHolder
import app.auth.TokenAuthenticator
import app.auth.TokenProvider
import app.auth.TokenSession
import app.auth.TokenStore
import app.bridge.ErrorHandler
import app.bridge.ExtendedHeaders
import app.bridge.Router
import app.codec.DestroyableChars
import app.jsonrpc.JsonRpcClient
import app.json.PoiService
import app.jsonrpc.RpcService
import app.rpc.ScreenService
import app.token.CookieStore
import banking.BankService
import banking.BankServiceClient
import app.network.HttpClientFactory
import biometric.CharsetType
import biometric.Token
import kotlin.reflect.KClass
import okhttp3.Interceptor
import okhttp3.Request
import org.junit.rules.ExternalResource

/**
 * Starts the bank server stand-in on a free loopback port, points the app's clients at it
 * (bank.server.url) and joins them the way the application's createService does.
 */
class BankServerRule(private val context: () -> Context = { org.robolectric.RuntimeEnvironment.getApplication() }) : ExternalResource(), Router, TokenSession, TokenProvider {
    lateinit var server: BankServer
    lateinit var authenticator: TokenAuthenticator
    val interceptors = mutableListOf<Interceptor>()
    var user = "40000001"
    private val cookieJar = CookieStore()

    override fun before() {
        server = BankServer(0).start()
        System.setProperty("bank.server.url", server.url())
        System.setProperty("bank.server.key", server.keyProperty())
        authenticator = TokenAuthenticator(context(), this, this, arrayOf(), this)
    }

    override fun after() {
        System.clearProperty("bank.server.url")
        System.clearProperty("bank.server.key")
        server.stop()
    }

    override fun createService(kClass: KClass<*>, method: String): ExtendedHeaders {
        val http = HttpClientFactory.createBuilder().apply { interceptors.forEach { addInterceptor(it) } }.cookieJar(cookieJar).build()
        return when (kClass) {
            RpcService::class -> JsonRpcClient(http, null,
                Request.Builder().url("https://mobile.bank.example/PS/AuthenticationService/$method"), authenticator)
            ActivationService::class -> JsonRpcActivationClient(http, null,
                Request.Builder().url("https://mobile.bank.example/PS/ActivationService/$method"), authenticator)
            ScreenService::class, BankService::class, PoiService::class -> BankServiceClient(http, null,
                Request.Builder().url("https://mobile.bank.example/PS/BankService/$method"), authenticator)
            else -> throw IllegalArgumentException("unknown client type: $kClass")
        }
    }

    override fun findRoute(str: String): ErrorHandler = authenticator

    override val tokenStore: TokenStore by lazy { ServerKeyHolder(context(), server.keyId, server.modulusHex(), server.exponentHex()) }
    override val defaultKeyPrefix = "HMAC"
    override val keyId get() = server.keyId
    override val publicKeyModulus get() = server.modulusHex()
    override val publicKeyExponent get() = server.exponentHex()

    override val tokenAppId get() = user

    /** The user's unlocked token as the device would hold it. */
    override fun getSource(): Token = object : Token {
        val secret get() = server.users[user]!!.tokenSecret
        fun answer(text: DestroyableChars) = DestroyableChars.of(BankServer.tokenAnswer(secret, String(text.value), 8, 'n'))
        override fun getTokenId() = user
        override fun getLocalTokenId() = "1"
        override fun calculateMac(input: DestroyableChars, keyType: String?) = answer(input)
        override fun calculateResponse(challenge: DestroyableChars, keyType: String?) = answer(challenge)
        override fun generateOtp(keyType: String?) = DestroyableChars.of(BankServer.tokenOtp(secret, System.currentTimeMillis()))
        override fun getCharacterState(keyType: String?) = CharsetType.NUMERIC
        override fun getRetryCount(keyType: String?) = 8
        override fun getTokenImpl(): app.token2.Token? = null
        override fun release() = Unit
    }
}
