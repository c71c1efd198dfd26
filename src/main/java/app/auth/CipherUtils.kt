/*
 * Offers overridable cipher helpers. encrypt runs a Cipher the caller has already prepared over a
 * string and Base64-encodes the bytes. The other methods return fixed AES transformation names or
 * hand the key back unchanged.
 */
package app.auth

import android.util.Base64
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

open class CipherUtils {
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    open fun encrypt(cipher: Cipher, data: String, extraData: Map<*, *>, transformationMethod: String): String {
        // The output depends only on cipher and data; the cipher must already be initialised, and
        // NO_WRAP keeps the result on a single line.
        return Base64.encodeToString(
            cipher.doFinal(data.toByteArray()),
            Base64.NO_WRAP
        )
    }


    open fun getAlgorithm(encryptionMode: String): String {
        return "AES"
    }

    open fun wrapKey(key: ByteArray, transformationMethod: String): ByteArray {
        return key
    }

    open fun getGcmTransformation(encryptionMode: String): String {
        return "AES/GCM/NoPadding"
    }

    open fun isGcmTransformation(encryptionMode: String): Boolean {
        return encryptionMode == "AES/GCM/NoPadding"
    }

    companion object
}
