/*
 * Creates the Preference table, with a text key and a nullable long value, if it does not exist.
 * It then passes the context and database to m4.q_2.c and m4.l_2.c, in that order.
 */
package work.core

import android.content.Context

class PreferenceMigration(private val context: Context) : n3.b_2(9, 10) {
    override fun a(db: r3.g_2) {
        // Create the Preference table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `Preference`" +
                " (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))"
        )

        m4.q_2.c(context, db)

        m4.l_2.c(context, db)
    }
}
