package activation

import android.content.Context
import auth.AuthHeaders
import app.auth.TokenAuthenticator
import app.codec.DestroyableChars
import app.pin2.CryptoUtils
import app.pin2.KeyDeriver
import app.pin2.RandomPairStore
import app.bridge.ExtendedHeaders
import app.bridge.Subscriber
import helpers.bufferToString
import helpers.toErrorDetails
import helpers.wrapClient
import model.ActivationResult
import remoting.ApiException2
import remoting.RemotingClient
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
        remotingClient: RemotingClient,
        headerProviders: Array<Subscriber>,
        tokenKeyGenerator: KeyDeriver,
        tokenAuthenticator: TokenAuthenticator?
    ): ActivationResult {
        try {
            val clientWrapper = wrapClient(remotingClient)
            headerProviders.forEach { it.register(clientWrapper) }
            val activationCodePart1 = activationCode.substring(0, 8)
            val tokenSnPart = remotingClient.resolveDownloadId(activationCodePart1)
            remotingClient.setDownloadId(tokenSnPart)
            if (remotingClient.sessionId == null) {
                val randomData = ByteArray(16)
                CryptoUtils.fillRandomBytes(randomData)
                val encryptedData = remotingClient.createSession(randomData)
                remotingClient.applySession(encryptedData)
            }
            val tokenUuid = UUID.randomUUID().toString()
            val serverKey = remotingClient.fetchServerKey(tokenType, tokenModel)
            val activationCodePart2 = activationCode.substring(8)
            val derivedKey = deriveKey(pin, activationCodePart2, tokenUuid, serverKey, tokenKeyGenerator, tokenAes)
            serverKey.fill(0)
            val encryptedPinProtectorData = remotingClient.sendActivationKey(derivedKey)
            derivedKey.fill(0)
            val pinProtectorStore = remotingClient.tokenFactory()
            val pinProtector = pinProtectorStore.createToken(encryptedPinProtectorData)
            RandomPairStore.replaceKeySubstring(context, tokenUuid, pinProtector.getKeyAlias())
            val tokenStoreProvider = remotingClient.tokenStore()
            tokenStoreProvider.saveToken(pinProtector, localTokenId.toInt(), true)
            tokenStoreProvider.saveToken(pinProtector, localTokenId.toInt(), false)
            pinProtector.unlock(pin, tokenKeyGenerator)
            val masterKey = remotingClient.activationMasterKey()
            remotingClient.confirmMasterKey(masterKey, pinProtector)
            remotingClient.tokenStore().saveToken(pinProtector, localTokenId.toInt(), false)
            if (tokenAuthenticator != null) {
                val serializedTokenAuthenticator = tokenAuthenticator.getRawData()
                tokenAuthenticator.storeWithOwner(clientWrapper, serializedTokenAuthenticator)
                tokenAuthenticator.storeValue(localTokenId, serializedTokenAuthenticator)
            }
            val sessionToken = remotingClient.sessionToken()
            return ActivationResult(tokenSnPart, pinProtector, sessionToken)
        } catch (e: Exception) {
            if (e is ApiException2) { throw e.toErrorDetails() }
            throw ExtendedHeaders.RequestException(1005, e.message)
        }
    }

    fun changePin(
        localTokenId: String,
        oldPin: DestroyableChars,
        newPin: DestroyableChars,
        downloadId: String,
        remotingClient: RemotingClient,
        tokenKeyGenerator: KeyDeriver,
        headerProviders: Array<Subscriber>
    ): Token {
        try {
            remotingClient.setDownloadId(downloadId)
            val clientWrapper = wrapClient(remotingClient)
            headerProviders.forEach { it.register(clientWrapper) }
            val tokenStoreProvider = remotingClient.tokenStore()
            val token = tokenStoreProvider.loadToken(localTokenId.toInt(), remotingClient.tokenFactory())
            token.unlock(oldPin, tokenKeyGenerator)
            if (remotingClient.sessionId == null) {
                val randomData = ByteArray(16)
                CryptoUtils.fillRandomBytes(randomData)
                remotingClient.setHeader(AuthHeaders.RequestHeader.otp.name, bufferToString(token.calculateOTP()))
                val encryptedData = remotingClient.createSession(randomData)
                remotingClient.applySession(encryptedData)
            }
            val currentMasterKey = remotingClient.currentMasterKey()
            remotingClient.confirmMasterKey(currentMasterKey, token)
            remotingClient.completePinChange()
            token.lock(newPin, tokenKeyGenerator)
            tokenStoreProvider.saveToken(token, localTokenId.toInt(), true)
            tokenStoreProvider.saveToken(token, localTokenId.toInt(), false)
            token.unlock(newPin, tokenKeyGenerator)
            return token
        } catch (e: Exception) {
            if (e is ApiException2) { throw e.toErrorDetails() }
            throw ExtendedHeaders.RequestException(1005, e.message)
        }
    }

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
            if (tokenAes) {
                val key = CryptoUtils.sha1Prefix16(activationCode)
                val content = CryptoUtils.decryptAes(key, encryptedKeyData)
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
            throw ApiException2(1005, e.message)
        }
    }
}
