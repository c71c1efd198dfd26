package app.auth.token

import app.codec.DestroyableChars
import javax.crypto.Cipher
import requests.FlagRequest
import requests.TokenArgs
import requests.TokenRequest

/** Store the PIN key of token [tokenId], encrypted with [cipher]. */
class ChangePinRequest(localTokenId: String, val pin: DestroyableChars, val cipher: Cipher) : TokenRequest {
    val tokenId = localTokenId
}

/** Unlock token [tokenId] with its stored key, decrypted with [cipher]. */
class BiometricArgs(localTokenId: String, val cipher: Cipher) : TokenArgs {
    val tokenId = localTokenId
}

/** Remove the stored biometric key of token [tokenId]. */
class DeleteTokenRequest(localTokenId: String) : FlagRequest {
    val tokenId = localTokenId
}
