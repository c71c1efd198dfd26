package app.state

/**
 * Tells whether the screens' state is kept across re-creation (restored from the saved state
 * rather than built anew).
 */
interface ScreenStateHolder {

    fun isEnabled(): Boolean

    /** The activity's screens were restored. */
    fun isRestored(): Boolean = isEnabled()

    /** A fragment keeps the element state it had. */
    fun isStateRetained(): Boolean = isEnabled()
}
