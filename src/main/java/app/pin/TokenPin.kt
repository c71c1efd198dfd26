/*
 * Extension functions that build token PIN and biometric requests and hand them to ApiCaller or
 * the ActivationManager's tokenHandler. Each cipher-based request gets a freshly created RSA
 * Cipher from createRsaCipher. The change, create and verify functions run on the supplied
 * CoroutineScope, which defaults to GlobalScope, so the work is not bound to the caller's
 * lifecycle unless a scope is passed.
 */
package app.pin

import android.content.Context
import app.auth.token.ActivationManager
import app.auth.token.BiometricArgs
import app.auth.token.ChangePinRequest
import app.auth.token.DeleteTokenRequest
import app.codec.DestroyableChars
import biometric.ApiCaller
import biometric.BiometricKeyStore
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

fun ApiCaller.changePin(
    localTokenId: String,
    oldPin: DestroyableChars,
    newPin: DestroyableChars,
    coroutineScope: CoroutineScope = GlobalScope
) = changePin(
    localTokenId = localTokenId,
    oldPin = oldPin,
    newPin = newPin,
    cipher = createRsaCipher(),
    coroutineScope = coroutineScope
)

/**
 * Creating a PIN reuses ChangePinRequest with only the new pin, sent through tokenHandler's
 * encryptAsync.
 */
fun ActivationManager.createPin(
    localTokenId: String,
    pin: DestroyableChars,
    coroutineScope: CoroutineScope = GlobalScope
) = tokenHandler.encryptAsync(
    parameters = ChangePinRequest(
        localTokenId = localTokenId,
        pin = pin,
        cipher = createRsaCipher()
    ),
    scope = coroutineScope
)

/**
 * A new Cipher per call keeps requests from sharing one instance's state. getInstance throws if no
 * provider supports this RSA transformation.
 */
fun createRsaCipher(): Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")

/**
 * Declares these checked exceptions for Java callers, since Kotlin does not expose them otherwise.
 */
@Throws(
    IOException::class,
    InvalidAlgorithmParameterException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    CertificateException::class,
    NoSuchPaddingException::class
)
/**
 * Only a result of exactly 1 counts as enabled; every other value returns false.
 */
fun BiometricKeyStore.isTokenEnabled(context: Context, localTokenId: String) =
    validateKey(context, localTokenId, false) == 1

fun ActivationManager.verifyPin(
    localTokenId: String,
    coroutineScope: CoroutineScope = GlobalScope
) = tokenHandler.decryptAsync(
    args = BiometricArgs(
        localTokenId = localTokenId,
        cipher = createRsaCipher()
    ),
    scope = coroutineScope
)

fun ActivationManager.removeToken(localTokenId: String) {
    tokenHandler.setListener(
        flagRequest = DeleteTokenRequest(
            localTokenId = localTokenId
        )
    )
}
