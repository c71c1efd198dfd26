/*
 * Builds and opens signed, encrypted JSON messages on top of HybridCipher. Outgoing text is signed
 * with the private half of rsaKey, wrapped in a SignedMessage and serialized with Gson, then
 * AES-encrypted under a fresh key whose own JSON is RSA-encrypted to publicKeyXml; both parts are
 * Base64-encoded into an EncryptedMessage. Incoming messages reverse these steps with the same
 * private key, then check the signature against publicKeyXml. setKeys must run first, since rsaKey
 * and publicKeyXml start null and the !! checks then throw NullPointerException.
 */
package crypto

import com.google.gson.Gson
import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.AESKey
import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.EncryptedMessage
import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.RSAKey
import hr.telleza.android.jimba.mUCI.bg.dependency.encryption.models.SignedMessage
import java.nio.charset.StandardCharsets

class MessageEnvelope {
 var crypto: HybridCipher?

    var rsaKey: RSAKey? = null
    var publicKeyXml: String? = null

    init {
        crypto =  HybridCipher()
        }

    /**
     * Replaces all three collaborators at once; passing null for cryptoInstance discards the
     * instance built in init and makes every later call throw.
     */
    fun setKeys(rsa:RSAKey?,publicKey:String?,cryptoInstance:HybridCipher?){
        rsaKey = rsa
        publicKeyXml =publicKey
        crypto = cryptoInstance
    }

    /**
     * The DEK is decrypted first because the AES key and IV it carries are needed for the data; a
     * null from either decrypt step surfaces as a NullPointerException at the following !!.
     */
    fun decryptEnvelope(encryptedMessage: EncryptedMessage): SignedMessage {
        val g = Gson()

        val encryptedDekBytes = android.util.Base64.decode(encryptedMessage.getEncryptedDEK(),android.util.Base64.NO_WRAP)
        val aesKeyStr = crypto!!.decryptRsa(
            encryptedDekBytes,
            rsaKey!!.getPrivateKey()
        )
        val aesKey = g.fromJson(
            aesKeyStr!!.toString(Charsets.UTF_8),

                AESKey::class.java
            )

        val encryptedDataBytes =  android.util.Base64.decode(encryptedMessage.getEncryptedData(),android.util.Base64.NO_WRAP)
        val decryptedDataStr = crypto!!.decryptAes(encryptedDataBytes, aesKey!!)
        return g.fromJson(
            decryptedDataStr!!.toString(Charsets.UTF_8),
            SignedMessage::class.java
        )
    }

    /**
     * A new AES key and IV are generated on each call, so two envelopes of the same message
     * differ. The AES key's JSON must stay within the RSA input limit described at encryptRsa.
     */
    fun encryptEnvelope(message: SignedMessage?): EncryptedMessage {
        val result =EncryptedMessage()
        val g = Gson()

        val aestKey = crypto!!.generateAesKey()


        val aesKeyBytes = g.toJson(aestKey).toByteArray(StandardCharsets.UTF_8)
        val encryptedAesKey = crypto!!.encryptRsa(aesKeyBytes,publicKeyXml)

        val dataBytes = g.toJson(message).toByteArray(StandardCharsets.UTF_8)
        val encryptedData = crypto!!.encryptAes(dataBytes,aestKey)

        result.setEncryptedDEK(
            android.util.Base64.encodeToString(encryptedAesKey,android.util.Base64.NO_WRAP))

        result.setEncryptedData(
            android.util.Base64.encodeToString(encryptedData,android.util.Base64.NO_WRAP))

        return result
    }

    /**
     * Decryption comes before verification because the signature sits inside the encrypted
     * payload; an invalid signature throws from verifySignature and no data is returned.
     */
    fun decryptJson(encryptedJsonString:String?):String?{
        val g = Gson()
        val encryptedMessage = g.fromJson(encryptedJsonString,
            EncryptedMessage::class.java)
        val signedMessage = decryptEnvelope(encryptedMessage!!)
        verifySignature(signedMessage)
        return signedMessage.getData()
    }

    fun signAndEncryptJson(jsonString:String):String{
        val g = Gson()
        val signedmessage= signMessage(jsonString)
        return g.toJson(encryptEnvelope(signedmessage))
    }

    /**
     * The signature covers the UTF-8 bytes of data exactly as passed, and verifySignature
     * re-encodes getData() the same way to check it.
     */
    fun signMessage(data:String):SignedMessage{
        val key = rsaKey!!.getPrivateKey()
        val dataBytes = data.toByteArray(Charsets.UTF_8);
        val signedData = crypto!!.sign(dataBytes, key)
        val result = SignedMessage()
        result.setData(data)
        result.setSignature( android.util.Base64.encodeToString(signedData,android.util.Base64.NO_WRAP))
        val g = Gson()
        return result;
    }

    /**
     * Throws whenever verify reports false, which includes the exceptions HybridCipher.verify
     * catches internally.
     */
    @Throws(Exception::class)
    fun verifySignature(signedMessage: SignedMessage){
        val data = signedMessage.getData()!!.toByteArray(Charsets.UTF_8)
        val signature = android.util.Base64.decode(signedMessage.getSignature(),android.util.Base64.NO_WRAP)
        val key = publicKeyXml
        val success =crypto!!.verify(data,signature,key)
        if(!success){
            throw Exception("invalid signature text_to_sign= ${signedMessage.getData()} , signature= ${signedMessage.getSignature()} , publicKey= ${key}")
        }
    }
}
