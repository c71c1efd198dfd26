package work.core

import androidx.work.Logger

internal object DatabasePathHelper {
    /**
     * Logger.tagWithPrefix adds the shared WorkManager prefix to this tag.
     */
    val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")

    /**
     * File name suffixes used by SQLite.
     */
    val SUFFIXES = arrayOf(
        "-journal",
        "-shm",
        "-wal"
    )
}
