package biometric

import app.codec.DestroyableChars
import app.http.Result2
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/** The app's tokens by local id: activation, unlock with the PIN, PIN change. */
interface ApiCaller {
    fun getStoredToken(localTokenId: String): String?

    fun readToken(localTokenId: String, tokenPin: DestroyableChars, coroutineScope: CoroutineScope): Deferred<Result2>

    fun activateToken(
        localTokenId: String,
        tokenPin: DestroyableChars,
        activationCode: DestroyableChars,
        certBase64: String?,
        coroutineScope: CoroutineScope
    ): Deferred<Result2>

    fun changePin(
        localTokenId: String,
        oldPin: DestroyableChars,
        newPin: DestroyableChars,
        cipher: Cipher?,
        coroutineScope: CoroutineScope
    ): Deferred<Result2>
}
