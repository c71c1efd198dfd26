/*
 * Maps each l4.m_2 key to one WorkSpecId under a shared lock, so repeated getOrCreate calls with
 * equal keys return the same instance until that entry is removed.
 */
package work.core

import l4.m_2
import l4.u_2
import l4.x_2

class WorkSpecIdRegistry {
    private val lock = Any()
    private val entries = mutableMapOf<m_2, WorkSpecId>()

    operator fun contains(id: m_2): Boolean = synchronized(lock) {
        entries.containsKey(id)
    }

    fun remove(id: m_2): WorkSpecId? = synchronized(lock) {
        entries.remove(id)
    }

    /**
     * filterKeys builds a separate map, so entries can be changed while that map is iterated. All
     * matching keys are removed within a single hold of the lock.
     */
    fun removeAllWithWorkSpecId(workSpecId: String): List<WorkSpecId> = synchronized(lock) {
        val removed = entries
            .filterKeys { it.b() == workSpecId }
            .also { removed ->
                removed.keys.forEach { entries.remove(it) }
            }

        removed.values.toList()
    }

    fun getOrCreate(id: m_2): WorkSpecId = synchronized(lock) {
        entries.getOrPut(id) { WorkSpecId(id) }
    }

    fun getOrCreateFromSpec(spec: u_2): WorkSpecId = getOrCreate(x_2.a(spec))
}
