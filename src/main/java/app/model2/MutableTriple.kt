/*
 * Holds three nullable values that can be reassigned in place, with value-based equality, hashing
 * and a readable string.
 */
package app.model2

class MutableTriple(var first: Any?, var second: Any?, var third: Any?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else {
            if (other !is MutableTriple) {
                return false
            } else {
                // Each field is compared with ==, so two null fields count as equal.
                if (this.first != (other as MutableTriple).first) {
                    return false
                } else {
                    if (this.second != other.second) {
                        return false
                    } else {
                        return if (this.third != other.third) false else true
                    }
                }
            }
        }
    }

    /**
     * Computes ((h1*31)+h2)*31+h3, where a null counts as 0 and Int overflow wraps. For hashes 1,
     * 2 and 3 this gives (31+2)*31+3 = 1026. Changing a field while the object sits in a
     * hash-based collection leaves it under its old hash.
     */
    override fun hashCode(): Int {
        var value = this.first
        var result = if (value != null) value.hashCode() else 0
        result = (result * 31).hashCode()
        value = this.second
        result = (result + (if (value != null) value.hashCode() else 0)) * 31
        value = this.third
        result = result + (if (value != null) value.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "MutableTriple(first=" + this.first + ", second=" + this.second + ", third=" + this.third + ")"
    }
}
