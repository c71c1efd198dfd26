package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CryptoUtilsTest {

    @Test
    fun valueStoredWithAesEncryptReadsBackWithTheSameSecret() {
        val context = RuntimeEnvironment.getApplication()
        val reference = CryptoUtils.randomSha256Hex()
        val secret = CryptoUtils.sha512OfString("135790")

        val stored = CryptoUtils.aesEncrypt(context, reference, secret)
        val storedAgain = CryptoUtils.aesEncrypt(context, reference, secret)

        assertEquals(reference, CryptoUtils.aesDecrypt(context, stored, secret))
        // Each encryption takes its own IV, so one secret never repeats a keystream.
        assertNotEquals(stored, storedAgain)
        assertEquals(reference, CryptoUtils.aesDecrypt(context, storedAgain, secret))
    }
}
