/*
 * When tokens are removed, clears the lock method's token entry from the primary store if
 * fingerprint login is on, and from the secondary store if the fingerprint token is on; the two
 * checks are independent.
 */
package app.token

import app.pin.removeToken
import biometric.TokenEventListener
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication

class TokenPreferencesCleaner(
    private val app: BulBankApplication
) : TokenEventListener {

    override fun onTokensRemoved() {
        val isFingerprintEnabled = app.isFingerprintLoginEnabled
        val isFingerprintTokenEnabled = app.isFingerprintTokenEnabled

        if (isFingerprintEnabled) {
            app.primaryStore.removeToken(app.lockMethodName)
        }

        if (isFingerprintTokenEnabled) {
            app.secondaryStore.removeToken(app.lockMethodName)
        }
    }
}
