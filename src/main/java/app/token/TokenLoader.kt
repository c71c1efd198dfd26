/*
 * Unlocks the stored session with a PIN on the IO dispatcher and installs its token as the app
 * session. It then sets up a token service client with OTP and download ID headers, and registers
 * the app's authenticators with the wrapped client. The Deferred holds Unit on success or the
 * caught exception. On failure the session held before the call is restored; only on success is
 * that earlier handle released.
 */
package app.token

import app.auth.token.TokenWrapper
import app.auth.token.wrapClient
import app.codec.DestroyableChars
import app.extensions.toStringValue
import app.http.Result2
import app.pin2.CryptoUtils
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object TokenLoader {
    fun loadTokenAsync(pin: DestroyableChars, app: BulBankApplication): Deferred<Result2> =
        GlobalScope.async(Dispatchers.IO) {
            // Captured before unlocking so the success path can release it and the failure path
            // can reinstate it.
            val previousHandle = app.getSource()

            return@async try {
                val session = app.sessionStore.unlock(
                    app.lockMethodName,
                    pin,
                ).await()
                // A null data value or a value of another type throws here and is reported through
                // the catch branch.
                val tokenWrapper = session.data!! as TokenWrapper
                app.setSession(tokenWrapper)

                val remotingClient = app.createTokenServiceConfig()
                val otp = tokenWrapper.generateOtp(null)
                remotingClient.setHeader("otp", otp.toStringValue())
                remotingClient.setHeader("downloadID", app.getCode().orEmpty())
                val headerContext = remotingClient.wrapClient()
                app.authenticators.forEach { it.register(headerContext) }

                remotingClient.encrypt(CryptoUtils.generateRandomBlocks()[0])

                previousHandle?.release()
                return@async Result2(Unit)
            } catch (e: Exception) {
                app.setSession(previousHandle)
                return@async Result2(error = e)
            }
        }
}
