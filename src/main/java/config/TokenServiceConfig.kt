package config

import app.token2.Serializer
import app.token2.Token
import remoting.RemotingClient
import storage.SessionStorage

/**
 * The mobile-token service of the bank (Session setup, MTS and Download calls) for one token
 * configuration: server URL and path, the server's RSA key and the app key.
 */
interface TokenServiceConfig : RemotingClient {
    var sessionId: String?

    fun setDownloadId(downloadID: String)

    fun getTokenAppId(downloadID: String): String

    fun encrypt(setupKey: ByteArray): String

    fun checkFirstFactor(pin: String?, toleranceData: String?): ByteArray

    fun checkSecondFactor(value: ByteArray): Array<Any?>

    fun fetchChallenge(): String

    fun getChallenge(): String?

    fun storeResponse(appKey: String, storage: Token)

    fun activateToken(): String?

    fun preparePinChange()

    fun getValue(s: String): Any?

    fun setValue(key: String, value: Any?)

    fun createStore(): SessionStorage

    fun createFactory(): Serializer
}
