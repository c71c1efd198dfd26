/*
 * Stops a work spec after a delay, 90 minutes by default, unless it is cancelled first. schedule
 * stores the stop Runnable per id under a lock and hands it to the RunnableScheduler; cancel
 * removes it and withdraws it from the scheduler.
 */
package work.sched

import androidx.work.RunnableScheduler
import java.util.concurrent.TimeUnit
import work.core.WorkLauncher
import work.core.WorkSpecId

class DelayedLauncher @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {

    private val lock = Any()
    private val pending = mutableMapOf<WorkSpecId, Runnable>()

    /**
     * Stops the work of [token] once [timeoutMillis] have passed, unless [cancel] is called first.
     */
    fun schedule(token: WorkSpecId) {
        val runnable = Runnable {
            launcher.stopWork(token, 3)
        }

        synchronized(lock) {
            // Scheduling the same id again replaces the stored Runnable. cancel then withdraws
            // only the newest one, and the earlier one still runs.
            pending[token] = runnable
        }

        runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
    }

    fun cancel(token: WorkSpecId) {
        val runnable = synchronized(lock) {
            pending.remove(token)
        }

        runnable?.let { runnableScheduler.cancel(runnable) }
    }
}
