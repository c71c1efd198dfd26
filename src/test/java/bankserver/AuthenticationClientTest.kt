package bankserver

import org.robolectric.RuntimeEnvironment
import app.auth.KeyStoreRegistrar
import app.bridge.ExtendedHeaders.ApiException2
import app.bridge.Headers
import app.jsonrpc.RpcService
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthenticationClientTest {
    @get:Rule
    val bank = BankServerRule { RuntimeEnvironment.getApplication() }

    private fun storeHmacKey() {
        assertNull(runBlocking { KeyStoreRegistrar.launchKeyStore(bank, bank).await() }.error)
    }

    @Test
    fun challengeResponseLoginGivesSessionAndSignedRequests() {
        storeHmacKey()
        val client = bank.createService(RpcService::class, "getChallenge") as RpcService

        val challenge = client.getChallenge().challenge

        val session = bank.server.sessions[bank.authenticator.sessionToken]!!
        assertEquals(challenge, session.challenge)
        val headers = object : Headers { override val headers = mutableMapOf<String, String>() }
        bank.authenticator.addHeader(headers, "getAction")
        assertEquals(BankServer.tokenAnswer(session.user.tokenSecret, challenge, 8, 'n'), headers.getHeader("response"))
    }

    @Test
    fun tamperedRequestMacIsRefused() {
        storeHmacKey()
        bank.interceptors.add { chain ->
            val request = chain.request()
            val body = Buffer().also { request.body!!.writeTo(it) }.readUtf8()
            val tampered = body.replace("\"params\":null", "\"params\":{}")
            chain.proceed(request.newBuilder().post(tampered.toRequestBody(request.body!!.contentType())).build())
        }
        val client = bank.createService(RpcService::class, "getChallenge") as RpcService

        val error = assertThrows(ApiException2::class.java) { client.getChallenge() }

        assertEquals(BankServer.AUTH_ERROR, error.errorCode)
    }
}
