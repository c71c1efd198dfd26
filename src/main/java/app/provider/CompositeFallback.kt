package app.provider

import android.content.Context
import app.codec.DestroyableChars
import app.keystore.SeedException
import app.keystore.SeedSource
import app.pin2.KeyDeriver

// Tries each method in turn and remembers the one that succeeded.
class CompositeFallback(private val context: Context, private vararg val methods: SeedSource) : SeedSource {

    /**
     * Index of the method that last succeeded. Before any success, type reports the first method.
     */
    private var index = 0

    override fun getType(): Int = methods[index].type

    override fun deriveKey(state: KeyDeriver.LockState, seed: DestroyableChars, password: String, iterations: Int): ByteArray {
        var result = ByteArray(0)
        var failure: SeedException? = null

        for ((idx, method) in methods.withIndex()) {
            // Unlocking tries every method. Other states skip methods not supported on this
            // device.
            if (state == KeyDeriver.LockState.UNLOCK || method.isSupported(context)) {
                try {
                    result = method.deriveKey(state, seed, password, iterations)
                    index = idx
                    failure = null
                    break
                } catch (e: SeedException) {
                    // The last method's SeedException propagates; earlier ones fall through
                    // to the next method and are rethrown if no later method succeeds.
                    // If no method runs, the empty array is returned.
                    if (idx == methods.size - 1) {
                        throw e
                    }
                    failure = e
                }
            }
        }

        failure?.let { throw it }
        return result
    }

    override fun isSupported(context: Context): Boolean = true
}
