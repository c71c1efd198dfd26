package app.util

import api.AppPreferences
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
        AppPreferences.getInstance(context).setIv(CryptoUtils.generateRandomHex())
        val reference = CryptoUtils.randomSha256Hex()
        val secret = CryptoUtils.sha512OfString("135790")

        val stored = CryptoUtils.aesEncrypt(context, reference, secret)

        assertEquals(reference, CryptoUtils.aesDecrypt(context, stored, secret))
    }

    @Test
    fun storingAValueTwiceWithOneSecretGivesTwoCiphertexts() {
        val context = RuntimeEnvironment.getApplication()
        AppPreferences.getInstance(context).setIv(CryptoUtils.generateRandomHex())
        val reference = CryptoUtils.randomSha256Hex()
        val secret = CryptoUtils.sha512OfString("135790")

        val first = CryptoUtils.aesEncrypt(context, reference, secret)
        val second = CryptoUtils.aesEncrypt(context, reference, secret)

        assertNotEquals(first, second)
        assertEquals(reference, CryptoUtils.aesDecrypt(context, second, secret))
    }
}
