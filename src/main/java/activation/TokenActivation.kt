/*
 * Activates a token with a remote service and changes a token's PIN; any failure is rethrown as a
 * service exception. activate splits the activation code after 8 characters. The first part looks
 * up the id used as the client's download id. The rest unwraps a server key in deriveKey, which
 * wraps a PIN-derived key for the second-factor call. That call returns data that becomes the
 * stored, PIN-locked token. Both flows keep state on remotingClient (download id, session id,
 * headers) and create a session by encrypting 16 random bytes only when none exists.
 */
package activation

import android.content.Context
import app.auth.TokenAuthenticator as AuthHeaders
import app.auth.TokenAuthenticator
import app.codec.DestroyableChars
import app.pin2.CryptoUtils
import app.pin2.KeyDeriver
import app.pin2.RandomPairStore
import app.bridge.ExtendedHeaders
import app.bridge.Subscriber
import app.auth.TokenStore
import app.auth.token.bufferToString
import app.auth.token.toErrorDetails
import app.auth.token.wrapClient
import model.ActivationResult
import app.bridge.ExtendedHeaders.ApiException2
import config.TokenServiceConfig
import app.token2.Token
import java.util.UUID

object TokenActivation {
    fun activate(
        context: Context,
        activationCode: String,
        tokenModel: String?,
        pin: DestroyableChars,
        localTokenId: String,
        tokenType: String,
        tokenAes: Boolean,
        remotingClient: TokenServiceConfig,
        headerProviders: Array<Subscriber>,
        tokenKeyGenerator: KeyDeriver,
        tokenAuthenticator: TokenStore?
    ): ActivationResult {
        // ApiException2 is converted through toErrorDetails; any other exception becomes
        // ApiFailureException with code 1005 and its message.
        try {
            val clientWrapper = remotingClient.wrapClient()
            headerProviders.forEach { it.register(clientWrapper) }
            val activationCodePart1 = activationCode.substring(0, 8)
            val tokenSnPart = remotingClient.getTokenAppId(activationCodePart1)
            // The download id is set before any later client call in this method.
            remotingClient.setDownloadId(tokenSnPart)
            // A new session is made only when none exists: 16 random bytes, encrypted by the
            // client, become the session id.
            if (remotingClient.sessionId == null) {
                val randomData = ByteArray(16)
                CryptoUtils.fillRandomBytes(randomData)
                val encryptedData = remotingClient.encrypt(randomData)
                remotingClient.sessionId = encryptedData
            }
            // A fresh UUID for each activation feeds the PIN key derivation and RandomPairStore,
            // tying the stored key alias to this activation.
            val tokenUuid = UUID.randomUUID().toString()
            val serverKey = remotingClient.checkFirstFactor(tokenType, tokenModel)
            val activationCodePart2 = activationCode.substring(8)
            val derivedKey = deriveKey(pin, activationCodePart2, tokenUuid, serverKey, tokenKeyGenerator, tokenAes)
            // The server key is cleared as soon as deriveKey has used it; the derived key is
            // cleared right after the second-factor call.
            serverKey.fill(0)
            val encryptedPinProtectorData = remotingClient.checkSecondFactor(derivedKey)
            derivedKey.fill(0)
            val pinProtectorStore = remotingClient.createFactory()
            val pinProtector = pinProtectorStore.serialize(encryptedPinProtectorData)
            // The token's key alias is recorded against the new UUID before the token is first
            // stored.
            RandomPairStore.replaceKeySubstring(context, tokenUuid, pinProtector.getKeyAlias())
            val tokenStoreProvider = remotingClient.createStore()
            // localTokenId must parse as an Int, or the NumberFormatException is reported as code
            // 1005. The token is written under both flag values.
            tokenStoreProvider.storeToken(pinProtector, localTokenId.toInt(), true)
            tokenStoreProvider.storeToken(pinProtector, localTokenId.toInt(), false)
            // Unlock uses the same PIN and deriver that produced the key in deriveKey.
            pinProtector.unlock(pin, tokenKeyGenerator)
            val masterKey = remotingClient.fetchChallenge()
            remotingClient.storeResponse(masterKey, pinProtector)
            // Only the flag-false copy is rewritten after storeResponse, so the flag-true copy
            // keeps the state from before the challenge.
            remotingClient.createStore().storeToken(pinProtector, localTokenId.toInt(), false)
            // An optional authenticator's raw data is saved both with the client wrapper and under
            // the local token id.
            if (tokenAuthenticator != null) {
                val serializedTokenAuthenticator = tokenAuthenticator.getRawData()
                tokenAuthenticator.storeWithOwner(clientWrapper, serializedTokenAuthenticator)
                tokenAuthenticator.storeValue(localTokenId, serializedTokenAuthenticator)
            }
            val sessionToken = remotingClient.activateToken()
            return ActivationResult(tokenSnPart, pinProtector, sessionToken)
        } catch (e: Exception) {
            if (e is ApiException2) { throw e.toErrorDetails() }
            throw ExtendedHeaders.ApiFailureException(1005, e.message)
        }
    }

    /**
     * Loads the stored token, unlocks it with the old PIN, locks it with the new PIN, and saves it
     * under both flag values. The returned token is unlocked with the new PIN.
     */
    fun changePin(
        localTokenId: String,
        oldPin: DestroyableChars,
        newPin: DestroyableChars,
        downloadId: String,
        remotingClient: TokenServiceConfig,
        tokenKeyGenerator: KeyDeriver,
        headerProviders: Array<Subscriber>
    ): Token {
        try {
            // Here the download id comes from the caller rather than from an activation code.
            remotingClient.setDownloadId(downloadId)
            val clientWrapper = remotingClient.wrapClient()
            headerProviders.forEach { it.register(clientWrapper) }
            val tokenStoreProvider = remotingClient.createStore()
            val token = tokenStoreProvider.readToken(localTokenId.toInt(), remotingClient.createFactory())
            // The old PIN unlocks the token before the session block, which reads the token's
            // default key for the otp header.
            token.unlock(oldPin, tokenKeyGenerator)
            if (remotingClient.sessionId == null) {
                val randomData = ByteArray(16)
                CryptoUtils.fillRandomBytes(randomData)
                // The otp header is set before encrypt, so the session is created with it present.
                remotingClient.setHeader(AuthHeaders.RequestHeader.otp.name, token.loadDefaultKey().bufferToString())
                val encryptedData = remotingClient.encrypt(randomData)
                remotingClient.sessionId = encryptedData
            }
            val currentMasterKey = remotingClient.fetchChallenge()
            remotingClient.storeResponse(currentMasterKey, token)
            remotingClient.preparePinChange()
            // The new PIN is applied only after the challenge response is stored and
            // preparePinChange has run.
            token.lock(newPin, tokenKeyGenerator)
            tokenStoreProvider.storeToken(token, localTokenId.toInt(), true)
            tokenStoreProvider.storeToken(token, localTokenId.toInt(), false)
            // After both stores, the token is unlocked again so the caller gets it ready to use
            // with the new PIN.
            token.unlock(newPin, tokenKeyGenerator)
            return token
        } catch (e: Exception) {
            if (e is ApiException2) { throw e.toErrorDetails() }
            throw ExtendedHeaders.ApiFailureException(1005, e.message)
        }
    }

    /**
     * The activation code is hashed into a 16-byte key that decrypts the server data. The first 16
     * bytes of that data encrypt a 32-byte block: a 16-byte PIN-derived key followed by bytes 16
     * to 32. If the data is shorter than 32 bytes, copyOfRange throws.
     */
    fun deriveKey(
        currentTokenPin: DestroyableChars,
        activationCode: String,
        tokenUuid: String,
        encryptedKeyData: ByteArray,
        pinProtectorBridge: KeyDeriver,
        tokenAes: Boolean
    ): ByteArray {
        try {
            val encryptedPinKey: ByteArray
            // The AES branch uses a SHA-1 prefix key. The other branch uses a folded SHA-1 key
            // with 3DES; both follow the same steps.
            if (tokenAes) {
                val key = CryptoUtils.sha1Prefix16(activationCode)
                val content = CryptoUtils.decryptAes(key, encryptedKeyData)
                // Each intermediate is zeroed right after its last use. The returned array is the
                // caller's to clear, as activate does.
                key.fill(0)
                // Split the decrypted server key into two 16-byte halves
                val digestKey16and16 = arrayOf(content.copyOfRange(0, 16), content.copyOfRange(16, 32))
                content.fill(0)
                val userKey = pinProtectorBridge.deriveKey(KeyDeriver.LockState.LOCK, currentTokenPin, tokenUuid, 16)
                val combinedKey = userKey + digestKey16and16[1]
                userKey.fill(0)
                digestKey16and16[1].fill(0)
                encryptedPinKey = CryptoUtils.encryptAes(digestKey16and16[0], combinedKey)
                combinedKey.fill(0)
                digestKey16and16[0].fill(0)
            } else {
                val key = CryptoUtils.sha1Folded16(activationCode)
                val content = CryptoUtils.decrypt3Des(key, encryptedKeyData)
                key.fill(0)
                val digestKey16and16 = arrayOf(content.copyOfRange(0, 16), content.copyOfRange(16, 32))
                content.fill(0)
                val userKey = pinProtectorBridge.deriveKey(KeyDeriver.LockState.LOCK, currentTokenPin, tokenUuid, 16)
                val combinedKey = userKey + digestKey16and16[1]
                userKey.fill(0)
                digestKey16and16[1].fill(0)
                encryptedPinKey = CryptoUtils.encrypt3Des(digestKey16and16[0], combinedKey)
                combinedKey.fill(0)
                digestKey16and16[0].fill(0)
            }
            return encryptedPinKey
        } catch (e: Exception) {
            // Failures are wrapped as ApiException2, which activate's catch then converts through
            // toErrorDetails.
            throw ApiException2(1005, e.message)
        }
    }
}
