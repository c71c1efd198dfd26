/*
 * Converts Kotlin key-value pairs into an Android Bundle by picking the typed put call that
 * matches each value's runtime type. The order of the when branches decides the result, because
 * many values match more than one branch. Bundle is checked before Parcelable, and CharSequence
 * before Serializable. Typed primitive arrays come before the generic array check, which in turn
 * comes before Serializable because Java arrays are serializable. A value that no branch accepts
 * stops the whole conversion with IllegalArgumentException.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * Creates a new bundle, and adds key-value pairs from the supplied array to it. Duplicate keys will be overwritten.
 * The newly instantiated bundle will have buffer size exactly enough to contain all these values.
 * @param pairs an array containing key-value pairs to be added to the bundle.
 */
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
    // The capacity is the pair count, so an empty argument list yields an empty Bundle.
    val result = Bundle(pairs.size)
    for ((key, value) in pairs) {
        when (value) {
            null -> result.putString(key, null) // Any nullable type, will encode as String
            is Boolean -> result.putBoolean(key, value)
            is Byte -> result.putByte(key, value)
            is Char -> result.putChar(key, value)
            is Double -> result.putDouble(key, value)
            is Float -> result.putFloat(key, value)
            is Int -> result.putInt(key, value)
            is Long -> result.putLong(key, value)
            is Short -> result.putShort(key, value)
            is Bundle -> result.putBundle(key, value)
            is CharSequence -> result.putCharSequence(key, value)
            is Parcelable -> result.putParcelable(key, value)

            is BooleanArray -> result.putBooleanArray(key, value)
            is ByteArray -> result.putByteArray(key, value)
            is CharArray -> result.putCharArray(key, value)
            is DoubleArray -> result.putDoubleArray(key, value)
            is FloatArray -> result.putFloatArray(key, value)
            is IntArray -> result.putIntArray(key, value)
            is LongArray -> result.putLongArray(key, value)
            is ShortArray -> result.putShortArray(key, value)

            is Array<*> -> {
                // This branch is reached only for object arrays, so the component type exists. It
                // reflects the declared array type, not the elements, so arrayOf<Any>("a") has
                // component Object and falls to the error branch.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        result.putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is tested before CharSequence, so an Array<String> is stored as a
                    // string array rather than a CharSequence array.
                    String::class.java.isAssignableFrom(componentType) -> {
                        result.putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        result.putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Arrays of other serializable types, such as Array<Int> with component
                    // Integer, are stored whole as one Serializable value.
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        result.putSerializable(key, value as Serializable)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }

            is Serializable -> result.putSerializable(key, value)
            is IBinder -> result.putBinder(key, value)

            is Size -> result.putSize(key, value)
            is SizeF -> result.putSizeF(key, value)

            else -> {
                val valueType = value::class.java.canonicalName
                throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
            }
        }

    }
    return result
}
