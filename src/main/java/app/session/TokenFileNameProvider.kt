/*
 * For token type 1, supplies fixed file names for the fixed and volatile token stores; every other
 * type uses the names from TokenFileNames.
 */
package app.session

import android.content.Context
import token.TokenFileNames

class TokenFileNameProvider(context: Context) : TokenFileNames(context) {

    override fun getTokenFixedFileName(type: Int): String {
        return when (type) {
            1 -> "mTokenFixed"
            else -> super.getTokenFixedFileName(type)
        }
    }

    override fun getTokenVolatileFileName(type: Int): String {
        return when (type) {
            1 -> "mTokenVolatile"
            else -> super.getTokenVolatileFileName(type)
        }
    }
}
