package token

import android.content.Context
import app.token2.Serializer
import app.token2.Token
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.SequenceInputStream
import storage.SessionStorage

/**
 * Token files in the app's private files folder: the fixed part is written at activation and on
 * PIN change, the volatile part (counters) after each use. A token is read from both, in that order.
 */
open class TokenFileNames(private val context: Context) : SessionStorage {

    open fun getTokenFixedFileName(type: Int): String = "token${type}Fixed"

    open fun getTokenVolatileFileName(type: Int): String = "token${type}Volatile"

    override fun readToken(id: Int, serializer: Serializer): Token {
        val fixed = context.openFileInput(getTokenFixedFileName(id))
        val volatile = context.openFileInput(getTokenVolatileFileName(id))
        return ObjectInputStream(SequenceInputStream(fixed, volatile)).use { serializer.deserialize(it) }
    }

    override fun storeToken(token: Token, id: Int, fixed: Boolean) {
        val name = if (fixed) getTokenFixedFileName(id) else getTokenVolatileFileName(id)
        ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE)).use {
            (if (fixed) token.newLockData() else token.newUnlockData()).writeExternal(it)
        }
    }
}
