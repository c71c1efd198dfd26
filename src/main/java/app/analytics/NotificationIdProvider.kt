package app.analytics

import java.util.concurrent.atomic.AtomicInteger

/** Hands out a new id for each notification, so a new one does not replace one still shown. */
object NotificationIdProvider {
    private val lastId = AtomicInteger((System.currentTimeMillis() / 1000 % 100_000).toInt())

    fun nextId(): Int = lastId.incrementAndGet()
}
