package bankserver

import activation.TokenActivation
import app.codec.ByteArrayHolder
import app.codec.DestroyableChars
import app.pin2.KeyDeriver
import app.streams.StreamFactory
import app.token2.Serializer
import handlers.AppInputHandler
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.ApiSession
import token.TokenFileNames

@RunWith(RobolectricTestRunner::class)
class TokenServiceTest {
    @get:Rule
    val bank = BankServerRule { RuntimeEnvironment.getApplication() }

    /** Derives the PIN key as SHA-256 of PIN and label, cut to the asked size. */
    private val deriver = KeyDeriver { _, pin, label, size ->
        MessageDigest.getInstance("SHA-256").digest((String(pin.value) + label).toByteArray()).copyOf(size)
    }

    @Test
    fun tokenSetupAndActivationExchange() {
        val context = RuntimeEnvironment.getApplication()
        val server = bank.server
        val session = object : ApiSession("https://mobile.bank.example", "/PS", "BulbankMobile.cfg", server.modulusHex(),
            server.exponentHex(), "1200011", context, StreamFactory { c, url, _, _ -> AppInputHandler(c, url) }) {
            override fun createStore() = TokenFileNames(context)
            override fun createFactory(): Serializer = throw UnsupportedOperationException()
        }
        val pin = DestroyableChars.of("12345")

        val downloadId = session.getTokenAppId("12345678")
        session.setDownloadId(downloadId)
        session.sessionId = session.encrypt(ByteArray(16) { it.toByte() })
        val serverKey = session.checkFirstFactor("5", null)
        val pinKeyData = TokenActivation.deriveKey(pin, server.users[downloadId]!!.activationCode.substring(8), "uuid-1", serverKey, deriver, true)
        val tokenData = session.checkSecondFactor(pinKeyData)
        val secret = Cipher.getInstance("AES/ECB/NoPadding").run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(deriver.deriveKey(KeyDeriver.LockState.LOCK, pin, "uuid-1", 16), "AES"))
            doFinal((tokenData[10] as ByteArrayHolder).data)
        }
        session.setValue("response", BankServer.tokenAnswer(secret, session.challenge, 8, 'n'))
        val profile = session.activateToken()

        assertEquals("40000001", downloadId)
        assertArrayEquals(server.users[downloadId]!!.tokenSecret, secret)
        assertEquals("profile/40000001", profile)
    }
}
