/*
 * Extension helpers wrap a config in a ClientAdapter, map an ApiException2 to ErrorDetails
 * carrying its code, message and cause, and build a String from a DestroyableChars value.
 */
package app.auth.token

import app.bridge.ExtendedHeaders
import app.codec.DestroyableChars
import app.bridge.ExtendedHeaders.ApiException2 as ApiException
import config.TokenServiceConfig

fun TokenServiceConfig.wrapClient(): ExtendedHeaders {
    return ClientAdapter(this)
}

fun ApiException.toErrorDetails(): ExtendedHeaders.ErrorDetails {
    return ExtendedHeaders.ErrorDetails(code, message, cause)
}

fun DestroyableChars.bufferToString(): String {
    return String(value)
}
