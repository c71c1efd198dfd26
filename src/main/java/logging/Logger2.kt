package logging

import android.util.Log

/** A sink for logged errors, by level (android.util.Log's levels). */
interface Logger2 {
    fun log(level: Int, message: String, cause: Throwable?)

    companion object {
        const val INFO = Log.INFO
    }
}
