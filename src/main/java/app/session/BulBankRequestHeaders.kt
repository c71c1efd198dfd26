/*
 * Extends the token authenticator so that every prepared request carries an extra servicesProvider
 * header. When a request fails, tags from its semicolon-separated refreshTags header are added to
 * the shared ScreenFragmentFactory.tags set. The application object fills each collaborator role
 * of the parent, and the reported digest algorithm is the SHA-1 name.
 */
package app.session

import app.auth.TokenAuthenticator
import app.bridge.Headers
import crypto2.HashAlgorithm
import hr.telleza.android.ae.core.screens.ScreenFragmentFactory
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication

class BulBankRequestHeaders(private val app: BulBankApplication) :
    TokenAuthenticator(app, app, app, app.authenticators, app) {
    private val sha1: String = HashAlgorithm.SHA1.algorithmName
    override fun onHeadersPrepared(
        headers: Headers,
        methodName: String
    ) {
        super.onHeadersPrepared(headers, methodName)
        headers.setHeader("servicesProvider", "provider/hms")
    }

    override fun handleFailure(
        headers: Headers,
        methodName: String,
        error: Exception?
    ) {
        super.handleFailure(headers, methodName, error)
        // For "a;;b" the split gives a, an empty part and b; empty parts are dropped, so a and b
        // are added. A missing header leaves the tags unchanged.
        val refreshTags = headers.getHeader("refreshTags")
        if (refreshTags != null) {
            ScreenFragmentFactory.tags.addAll(
                refreshTags.split(
                    ';'
                ).filter { it.isNonEmpty() }.toSet()
            )
        }
    }

    fun getTokenSessionId(): String? {
        return sessionToken
    }

    override val digestAlgorithm: String
        get() = sha1

    companion object {
        private fun String.isNonEmpty(): Boolean {
            return isNotEmpty()
        }
    }

}
