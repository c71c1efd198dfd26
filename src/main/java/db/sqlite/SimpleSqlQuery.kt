/*
 * Wraps a SQL string and an optional argument array as a SupportSQLiteQuery; when the query runs,
 * bindTo passes the arguments to ArgBinder, which binds each one by its runtime type.
 */
package db.sqlite

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class SimpleSqlQuery(private val query: String, private val bindArgs: Array<Any?>?) : SupportSQLiteQuery {
    constructor(query: String) : this(query, null)

    override val sql: String get() = query

    /**
     * A null argument array counts as zero arguments, matching bindAll, which binds nothing in
     * that case.
     */
    override val argCount: Int get() = bindArgs?.size ?: 0

    override fun bindTo(statement: SupportSQLiteProgram) {
        ArgBinder.bindAll(statement, bindArgs)
    }

    companion object ArgBinder {

        private fun bindArg(statement: SupportSQLiteProgram, position: Int, arg: Any?) {
            // Float is widened to double, and Int, Short and Byte to long; Boolean binds as 1 or
            // 0. Any other type throws IllegalArgumentException.
            when (arg) {
                null -> statement.bindNull(position)
                is ByteArray -> statement.bindBlob(position, arg)
                is Float -> statement.bindDouble(position, arg.toDouble())
                is Double -> statement.bindDouble(position, arg)
                is Long -> statement.bindLong(position, arg)
                is Int -> statement.bindLong(position, arg.toLong())
                is Short -> statement.bindLong(position, arg.toLong())
                is Byte -> statement.bindLong(position, arg.toLong())
                is String -> statement.bindString(position, arg)
                is Boolean -> statement.bindLong(position, (if (arg) 1 else 0).toLong())
                else -> throw IllegalArgumentException("Cannot bind $arg at index $position " +
                        "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
            }
        }

        fun bindAll(statement: SupportSQLiteProgram, bindArgs: Array<Any?>?) {
            if (bindArgs == null) {
                return
            }

            bindArgs.forEachIndexed { argIndex, arg ->
                val position = argIndex + 1
                bindArg(statement, position, arg)
            }
        }
    }
}
