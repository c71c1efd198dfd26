package token

import app.token.DefaultTokenFactory
import app.token2.Serializer
import policy.PinRules

/**
 * A PIN of exactly [pinLength] digits. The token is read as the token service hands it out
 * ([TOKEN_TYPE]), whatever the PIN length.
 */
class FixedLengthPinRules(override val pinLength: Int) : PinRules, Serializer by DefaultTokenFactory(TOKEN_TYPE) {
    companion object {
        /** The token the token service's activation answer (MTS check2) carries: an OCRA token with AES-locked secrets. */
        const val TOKEN_TYPE = 4
    }
}
