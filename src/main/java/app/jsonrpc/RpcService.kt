package app.jsonrpc

import hr.fenlevik.mobile.smap.services.authentication.android.model.AuthenticationResult
import hr.fenlevik.mobile.smap.services.authentication.android.model.ChallengeResult
import hr.fenlevik.mobile.smap.services.authentication.android.model.SecretPair
import remoting.RemotingClient

/** The bank's AuthenticationService: challenges, HMAC key storage and session authentication. */
interface RpcService : RemotingClient {
    fun setFooter(key: String, value: String)

    fun getChallenge(): ChallengeResult

    fun storeHmac(keyId: String, secrets: MutableList<SecretPair>)

    fun authenticate(keyId: String, secret: String): AuthenticationResult
}
