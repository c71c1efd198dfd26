package app.auth

/** The server's RSA key and the local key store that request signing uses. */
interface TokenSession {
    val tokenStore: TokenStore

    /** Local name of the stored HMAC key. */
    val defaultKeyPrefix: String

    val keyId: String
    val publicKeyModulus: String
    val publicKeyExponent: String
}
