/*
 * Holds a token type string together with a flag marking it as secure.
 */
package app.auth.token

class TokenTypeInfo(val tokenType: String, val isSecure: Boolean)
