/*
 * Logger2 implementation that discards every message and exception.
 */
package app.analytics

import app.map.Logger2

class NoOpLogger : Logger2 {
    override fun log(message: String) {}

    override fun logError(exception: Throwable) {}
}
