package biometric

import app.codec.DestroyableChars
import app.http.Result2
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope

/** The app's tokens by local id: activation, unlock with the PIN, PIN change. */
interface ApiCaller {
    fun getStoredToken(localTokenId: String): String?

    fun readToken(localTokenId: String, tokenPin: DestroyableChars, coroutineScope: CoroutineScope): Deferred<Result2>

    /** Unlocks the token of [localTokenId] with [tokenPin]; the answer's data is the unlocked token. */
    fun unlock(localTokenId: String, tokenPin: DestroyableChars): Deferred<Result2> =
        readToken(localTokenId, tokenPin, GlobalScope)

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
