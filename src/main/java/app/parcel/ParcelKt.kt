/*
 * Parcel extension helpers that write and read values in matching layouts. Each nullable value is
 * preceded by an int flag, 1 if present and 0 if null, and the reader tests it with readInt() !=
 * 0. A BigDecimal is written as its unscaled bytes and then its scale, and a Date as epoch
 * milliseconds. A Parcelable is preceded by its class name, which gives the reader a class loader.
 * Because a Parcel has no field markers, reads must call the matching helpers in the same order as
 * the writes. The aliases and plain-function wrappers at the end only delegate to these helpers.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Date

/**
 * For example, 12.34 is stored as the byte array of 1234 followed by scale 2.
 */
internal fun Parcel.writeBigDecimal(value: BigDecimal) {
    writeByteArray(value.unscaledValue().toByteArray())
    writeInt(value.scale())
}

@Suppress("DEPRECATION")
internal fun Parcel.writeBooleanCompat(bool: Boolean) {
    // On API 29 and later, Parcel.writeBoolean is used; earlier versions write 1 or 0 as an int.
    // readBooleanCompat takes the same branch, so both sides agree on one device.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        writeBoolean(bool)
    } else {
        writeInt(if (bool) 1 else 0)
    }
}

@Suppress("DEPRECATION")
internal fun Parcel.writeNullableBoolean(bool: Boolean?) {
    if (bool != null) {
        writeInt(1)
        writeBooleanCompat(bool)
    } else {
        writeInt(0)
    }
}

internal fun Parcel.writeDate(value: Date) {
    // Only the millisecond timestamp is kept, which is all the state a Date holds.
    writeLong(value.time)
}

internal fun Parcel.writeNullableDate(date: Date?) {
    if (date != null) {
        writeInt(1)
        writeDate(date)
    } else {
        writeInt(0)
    }
}

internal fun Parcel.writeNullableDouble(double: Double?) {
    if (double != null) {
        writeInt(1)
        writeDouble(double)
    } else {
        writeInt(0)
    }
}

internal fun Parcel.writeNullableFloat(float: Float?) {
    if (float != null) {
        writeInt(1)
        writeFloat(float)
    } else {
        writeInt(0)
    }
}

internal fun Parcel.writeNullableInt(integer: Int?) {
    if (integer != null) {
        writeInt(1)
        writeInt(integer)
    } else {
        writeInt(0)
    }
}

internal fun Parcel.writeNullableString(string: String?) {
    if (string != null) {
        writeInt(1)
        writeString(string)
    } else {
        writeInt(0)
    }
}

/**
 * A null value throws NullPointerException at the !!, so optional values must go through
 * writeNullableParcelable.
 */
internal fun <T : Parcelable?> Parcel.writeParcelable(value: T) {
    // Save the name of the class so it can be dynamically loaded during unmarshalling.
    writeString(value!!::class.java.name)
    // This two-argument call resolves to Parcel's own member rather than this extension, so it
    // does not recurse; 0 means no write flags.
    writeParcelable(value, 0)
}

internal fun <T : Parcelable?> Parcel.writeNullableParcelable(parcelable: T?) {
    if (parcelable != null) {
        writeInt(1)
        writeParcelable(parcelable)
    } else {
        writeInt(0)
    }
}

/**
 * The reads follow the write order. For example, the bytes of 1234 and then scale 2 give back
 * 12.34.
 */
internal fun Parcel.readBigDecimal(): BigDecimal =
    BigDecimal(BigInteger(createByteArray()), readInt())

/**
 * In the pre-Q branch, any nonzero int reads as true.
 */
@Suppress("DEPRECATION")
internal fun Parcel.readBooleanCompat(): Boolean =
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) readBoolean() else readInt() != 0

@Suppress("DEPRECATION")
internal fun Parcel.readNullableBoolean(): Boolean? =
    if (readInt() != 0) readBooleanCompat()
    else null

internal fun Parcel.readDate(): Date =
    Date(readLong())

internal fun Parcel.readNullableDate(): Date? =
    if (readInt() != 0) readDate()
    else null

internal fun Parcel.readNullableDouble(): Double? =
    if (readInt() != 0) readDouble()
    else null

internal fun Parcel.readNullableFloat(): Float? =
    if (readInt() != 0) readFloat()
    else null

/**
 * The first readInt is the flag and the second is the value, so a stored 0 comes back as 0, not
 * null.
 */
internal fun Parcel.readNullableInt(): Int? =
    if (readInt() != 0) readInt()
    else null

/**
 * A null string in the parcel becomes defaultValue, so the result is never null.
 */
internal fun Parcel.readStringOrDefault(defaultValue: String = ""): String =
    readString() ?: defaultValue

internal fun Parcel.readNullableString(): String? =
    if (readInt() != 0) readString()
    else null

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal fun <T> Parcel.readParcelable(): T {
    val name = readStringOrDefault()
    // The one-argument call resolves to Parcel's member. The cast to T is unchecked, so a type
    // mismatch surfaces as ClassCastException where the caller uses the result, and !! throws if
    // the parcel held a null Parcelable.
    return readParcelable<Parcelable>(Class.forName(name).classLoader)!! as T
}

/**
 * Reads the flag, then the class name and the Parcelable, in the layout written by
 * writeNullableParcelable.
 */
internal fun <T> Parcel.readNullableParcelable(): T? =
    if (readInt() != 0) readParcelable<T>()
    else null

// The same reads and writes under the other names the models call them by.
internal fun <T> Parcel.readParcelable2(): T = readParcelable()
internal fun <T> Parcel.readRequiredParcelable(): T = readParcelable()
internal fun <T> Parcel.readNonNullParcelable(): T = readParcelable()
internal fun <T> Parcel.readParcelableValue(): T = readParcelable()
internal fun Parcel.writeParcelableValue(value: Parcelable) = writeParcelable(value)
internal fun Parcel.writeParcelableItem(value: Parcelable) = writeParcelable(value)
internal fun Parcel.readBooleanValue(): Boolean = readBooleanCompat()
internal fun Parcel.writeBooleanValue(bool: Boolean) = writeBooleanCompat(bool)
internal fun Parcel.readBool(): Boolean = readBooleanCompat()
internal fun Parcel.writeBool(bool: Boolean) = writeBooleanCompat(bool)
/**
 * Throws NullPointerException on a null string, while readStringValue returns the default instead.
 */
internal fun Parcel.readNonNullString(): String = readString()!!
internal fun Parcel.readStringValue(): String = readStringOrDefault()

// Called as plain functions, parcel first.
@JvmName("readBooleanOf") internal fun readBoolean(parcel: Parcel): Boolean = parcel.readBooleanCompat()
@JvmName("writeBooleanOf") internal fun writeBoolean(dest: Parcel, bool: Boolean) = dest.writeBooleanCompat(bool)
@JvmName("readStringOrDefaultOf") internal fun readStringOrDefault(parcel: Parcel): String = parcel.readStringOrDefault()
@JvmName("readNullableStringOf") internal fun readNullableString(parcel: Parcel): String? = parcel.readNullableString()
@JvmName("writeNullableStringOf") internal fun writeNullableString(dest: Parcel, string: String?) = dest.writeNullableString(string)
@JvmName("readParcelableOf") internal fun <T> readParcelable(parcel: Parcel): T = parcel.readParcelable()
@JvmName("writeParcelableOf") internal fun writeParcelable(dest: Parcel, value: Parcelable) = dest.writeParcelable(value)
@JvmName("readNullableParcelableOf") internal fun <T> readNullableParcelable(parcel: Parcel): T? = parcel.readNullableParcelable()
@JvmName("writeNullableParcelableOf") internal fun writeNullableParcelable(dest: Parcel, value: Parcelable?) = dest.writeNullableParcelable(value)
@JvmName("readParcelable2Of") internal fun <T> readParcelable2(parcel: Parcel): T = parcel.readParcelable()
internal fun <T> readParcelableManual(parcel: Parcel): T = parcel.readParcelable()
internal fun writeParcelableManual(dest: Parcel, value: Parcelable) = dest.writeParcelable(value)
@JvmName("readBigDecimalOf") internal fun readBigDecimal(parcel: Parcel): BigDecimal = parcel.readBigDecimal()
@JvmName("writeBigDecimalOf") internal fun writeBigDecimal(dest: Parcel, value: BigDecimal) = dest.writeBigDecimal(value)
@JvmName("readNullableIntOf") internal fun readNullableInt(parcel: Parcel): Int? = parcel.readNullableInt()
@JvmName("writeNullableIntOf") internal fun writeNullableInt(dest: Parcel, integer: Int?) = dest.writeNullableInt(integer)
