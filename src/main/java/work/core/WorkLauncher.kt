/*
 * Declares how work is started and stopped for a WorkSpecId. Implementers supply only the
 * two-argument forms; the shorter overloads and stopWorkWithReason forward to them with null
 * extras or a fixed stop reason.
 */
package work.core

import androidx.work.WorkerParameters

interface WorkLauncher {
    fun startWork(workSpecId: WorkSpecId) {
        startWork(workSpecId, null)
    }

    fun stopWork(workSpecId: WorkSpecId) {
        // Default stop reason used when none is given
        stopWork(workSpecId, -512)
    }

    fun stopWorkWithReason(workSpecId: WorkSpecId, stopReason: Int) {
        stopWork(workSpecId, stopReason)
    }

    fun startWork(workSpecId: WorkSpecId, runtimeExtras: WorkerParameters.RuntimeExtras?)

    fun stopWork(workSpecId: WorkSpecId, stopReason: Int)
}
