/*
 * Declares the request-signing contract over Headers. Implementers add and remove header entries,
 * build a MessageDigest or Mac from the headers with an optional key, and encode either result as
 * a string, while also handling errors as an ErrorHandler.
 */
package app.auth

import app.bridge.ErrorHandler
import app.bridge.ExtendedHeaders
import app.bridge.Headers
import app.keys.KeyHandle
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac

/**
 * Builds the digests and MACs used to sign requests.
 */
interface HmacPreparer : ErrorHandler {
    fun addHeader(headers: Headers, hash: String)
    fun removeHeader(headers: Headers, key: String)

    @Throws(NoSuchAlgorithmException::class, ExtendedHeaders.HeaderException::class)
    fun prepareDigestInput(headers: Headers, hmacKey: KeyHandle? = null): MessageDigest

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun createHmac(headers: Headers, hmacKey: KeyHandle? = null): Mac

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, ExtendedHeaders.HeaderException::class)
    fun createSHmac(headers: Headers, hmacKey: KeyHandle? = null): Mac

    @Throws(ExtendedHeaders.HeaderException::class)
    fun encodeDigest(digest: MessageDigest): String
    fun encodeMac(mac: Mac): String
}
