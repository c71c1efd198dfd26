/*
 * Wraps a single l4.m_2 value. It is not a data class, so two instances are equal only if they are
 * the same object.
 */
package work.core

import l4.m_2

class WorkSpecId(val id: m_2)
