package app.auth

import biometric.Token

/** The unlocked token of the current session and the download id of the activated token. */
interface TokenProvider {
    val tokenAppId: String?

    fun getSource(): Token?
}
