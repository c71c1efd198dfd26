/*
 * Decides whether a branch is open right now from its hours string, and stores each answer in a
 * map keyed by that string. The shared now timestamp must be set before computeStatus runs.
 * refreshStatuses sets it once per pass over a branch list every minute, and isOpen sets it only
 * when no answer is cached yet. Both entry points and computeStatus lock the same object monitor,
 * so the timestamp and the cache are not changed during an evaluation.
 */
package app.icons

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import poi.PoiItem
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

/**
 * Computes from their working hours whether branches are open and caches the results.
 */

object BranchHours {

    private val dayAbbreviations = arrayOf("sun", "mon", "tue", "wed", "thu", "fri", "sat")
    private val statusCache = HashMap<String, Boolean>()
    /**
     * Reference time for every check; computeStatus reads it but never sets it, so callers must
     * assign it first.
     */
    private var now = DateTime()

    /**
     * Recomputes the open status of the given branches once a minute.
     */
    suspend fun refreshStatuses(pois: List<PoiItem>?) = withContext(Dispatchers.Default) {
        if (pois.isNullOrEmpty()) return@withContext
        // Loops until the coroutine is cancelled, which the delay call observes.
        while (true) {
            synchronized(this@BranchHours) {
                now = DateTime()
                for (poi in pois) {
                    computeStatus(poi.hours())
                }
            }
            delay(60 * 1000)
        }
    }

    @Synchronized
    fun computeStatus(branchHours: String): Boolean {
        try {
            val todayIndex = now.dayOfWeek().get()
            // Expects '#'-separated day entries of the form day:ranges, e.g. mon:08.00-12.00
            // 13.00-17.00; an entry without a colon throws on it[1], which ends in false.
            val tokens = branchHours.trimStart('#').split('#').map { it.split(":") }
            val dayHoursMap = tokens.associate { it[0].lowercase(Locale.getDefault()) to it[1] }
            if (dayHoursMap.isNotEmpty()) {
                // Joda numbers the days from Monday (1) to Sunday (7)
                val todaysHours = dayHoursMap[dayAbbreviations[todayIndex % 7]]?.split(" ")
                if (todaysHours != null) {
                    for (hours in todaysHours) {
                        val startEnd = hours.split("-")
                        val startTime = LocalTime.parse(
                            startEnd[0],
                            DateTimeFormat.forPattern("HH.mm")
                        )
                        // Example at Wednesday 12:30 with wed:08.00-12.00 13.00-17.00: the first
                        // range has started, but 12:30 is not before 12:00. The second range has
                        // not started, so the result is false.
                        if (now.toLocalTime().compareTo(startTime) != -1) {
                            val endTime =
                                LocalTime.parse(startEnd[1], DateTimeFormat.forPattern("HH.mm"))

                            if (now.toLocalTime().compareTo(endTime) == -1) {
                                statusCache[branchHours] = true
                                return true
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
            // date or time conversions may fail on exotic branch hours formats
        }
        statusCache[branchHours] = false
        return false
    }

    @Synchronized
    fun isOpen(branchHours: String) = statusCache[branchHours] ?: run {
        now = DateTime()
        computeStatus(branchHours)
    }

}
