/*
 * Implements WorkLauncher by wrapping each start or stop call, together with the processor and
 * WorkSpecId, into an m4.t_2 or m4.u_2 object and passing that object to workTaskExecutor.d.
 */
package work.core

import androidx.work.WorkerParameters

class ProcessorWorkLauncher(
    private val processor: Processor,
    private val workTaskExecutor: o4.b_2
) : WorkLauncher {

    override fun startWork(workSpecId: WorkSpecId, runtimeExtras: WorkerParameters.RuntimeExtras?) {
        val startWork = m4.t_2(processor, workSpecId, runtimeExtras)

        workTaskExecutor.d(startWork)
    }

    override fun stopWork(workSpecId: WorkSpecId, stopReason: Int) {
        workTaskExecutor.d(m4.u_2(processor, workSpecId, false, stopReason))
    }
}
