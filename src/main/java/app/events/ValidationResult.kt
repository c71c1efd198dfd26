/*
 * Outcome of validating a field: whether it is valid, a message that validate may clear, and flags
 * for notifying a change and for delaying the callback until an asynchronous result arrives.
 */
package app.events

class ValidationResult(
    val valid: Boolean,
    var message: String?,
    val notifyChange: Boolean = false,
    val shouldWaitForResult: Boolean = false
) {
    /**
     * Equality compares all four fields, and hashCode combines the same four. Because message is
     * mutable, a result's hash changes when its message is cleared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is ValidationResult)) return false

        if (valid != other.valid) return false
        if (message != other.message) return false
        if (notifyChange != other.notifyChange) return false
        if (shouldWaitForResult != other.shouldWaitForResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (valid) 1 else 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (if (notifyChange) 1 else 0)
        result = 31 * result + (if (shouldWaitForResult) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ValidationResult(valid=$valid, message=$message, notifyChange=$notifyChange, shouldWaitForResult=$shouldWaitForResult)"
    }
}
