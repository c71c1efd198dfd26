/*
 * Helpers for KeyValuePair lists, generic lists and maps, ending in a conversion of a string-keyed
 * map to a Bundle by value type.
 */
package app.extensions

import android.os.Bundle
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.KeyValuePair
import java.io.Serializable

fun List<KeyValuePair>.putKeyValue(key: String, value: String): List<KeyValuePair> =
        this.find { pair -> pair.getKey() == key }.let { found ->
            if (found != null) {
                // An existing key is updated in place and the same list is returned; only a
                // missing key yields a new copy with the pair appended.
                found.value = value
                this
            } else {
                this.toMutableList().also {
                    it.add(KeyValuePair(key, value))
                }
            }
        }

/**
 * Returns the same instance when it is already an ArrayList, so later changes affect the receiver.
 */
fun <T> List<T>.toArrayList() = if (this is ArrayList) {
    this
} else {
    ArrayList(this)
}

fun List<KeyValuePair>.toMap(): Map<String, Any?> = this.map {
    it.getKey() to it.value
}.toMap()

fun <K, V> Map<K, V>.findKeyByValue(value: V): K? = keys.find { this[it] == value }

fun Map<String, Any?>.toBundle(): Bundle = Bundle().also {
    for ((k, v) in this) {
        // Order matters: String is matched before CharSequence, and Bundle before Parcelable, so
        // each value uses its most specific put.
        when (v) {
            is String -> it.putString(k, v)
            is Int -> it.putInt(k, v)
            is Short -> it.putShort(k, v)
            is Long -> it.putLong(k, v)
            is Byte -> it.putByte(k, v)
            is ByteArray -> it.putByteArray(k, v)
            is Char -> it.putChar(k, v)
            is CharArray -> it.putCharArray(k, v)
            is CharSequence -> it.putCharSequence(k, v)
            is Float -> it.putFloat(k, v)
            is Bundle -> it.putBundle(k, v)
            is Parcelable -> it.putParcelable(k, v)
            is Serializable -> it.putSerializable(k, v)
            null -> it.putString(k, null)
            else -> throw IllegalStateException("Can't put ${v.javaClass.canonicalName} to bundle.")
        }
    }
}
