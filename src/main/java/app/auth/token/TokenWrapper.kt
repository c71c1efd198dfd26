/*
 * Adapts an app.token2.Token to the biometric.Token interface by forwarding each call to the
 * wrapped token. Each keyed method first tries the variant that takes keyType parsed as an Int. It
 * falls back to the untyped variant when keyType is null or that variant returns null. The result
 * is then force-unwrapped, so a null from both variants throws NullPointerException. release
 * resets the wrapped token.
 */
package app.auth.token

import app.codec.DestroyableChars
import app.token2.Token
import biometric.CharsetType

class TokenWrapper(
    private val tokenImpl: Token,
    private val localTokenId: String
) :
    biometric.Token {
    private val tokenId: String

    init {
        // keyAlias is read only here, so getTokenId returns the value it had at construction.
        tokenId = tokenImpl.keyAlias
    }

    override fun calculateMac(input: DestroyableChars, keyType: String?): DestroyableChars {
        // A non-numeric keyType makes toInt throw NumberFormatException instead of falling back.
        // The same holds in every method of this class.
        var key = keyType?.let { tokenImpl.loadKeyByName(String(input.value), keyType.toInt()) }
        if (key == null) {
            key = tokenImpl.loadKey(String(input.value))
        }
        return key!!
    }

    override fun getTokenId(): String {
        return tokenId
    }

    override fun getCharacterState(keyType: String?): CharsetType {
        var key = keyType?.let { tokenImpl.charKeyFor(keyType.toInt()) }
        if (key == null) {
            key = tokenImpl.charKey()
        }
        return CharsetType.fromSymbol(key!!)
    }

    override fun calculateResponse(challenge: DestroyableChars, keyType: String?): DestroyableChars {
        var key = keyType?.let { tokenImpl.loadKeyByAlias(String(challenge.value), keyType.toInt()) }
        if (key == null) {
            key = tokenImpl.loadNamedKey(String(challenge.value))
        }
        return key!!
    }

    override fun generateOtp(keyType: String?): DestroyableChars {
        var key = keyType?.let { tokenImpl.loadDefaultKeyAt(keyType.toInt()) }
        if (key == null) {
            key = tokenImpl.loadDefaultKey()
        }
        return key!!
    }

    override fun getLocalTokenId(): String {
        return localTokenId
    }

    override fun getRetryCount(keyType: String?): Int {
        var retryCount = keyType?.let { tokenImpl.getMaxRetries(keyType.toInt()) }
        if (retryCount == null) {
            retryCount = tokenImpl.attempts
        }
        return retryCount!!
    }

    public override fun getTokenImpl(): Token {
        return tokenImpl
    }

    override fun release() {
        tokenImpl.reset()
    }
}
