package app.parcel

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Date

/**
 * Stores the unscaled bytes, then the scale, so 12.34 becomes unscaled 1234 with scale 2.
 * readBigDecimal must read them in the same order.
 */
internal fun Parcel.writeBigDecimal(value: BigDecimal) {
    writeByteArray(value.unscaledValue().toByteArray())
    writeInt(value.scale())
}

@Suppress("DEPRECATION")
internal fun Parcel.writeBooleanCompat(bool: Boolean) {
    // writeBoolean exists only from API Q; older versions store 1 or 0 as an int, matching
    // readBooleanCompat.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        writeBoolean(bool)
    } else {
        writeInt(if (bool) 1 else 0)
    }
}

@Suppress("DEPRECATION")
internal fun Parcel.writeNullableBoolean(bool: Boolean?) {
    // Nullable values are prefixed by an int flag, 1 when present and 0 for null; the matching
    // reader checks it before reading the value.
    if (bool != null) {
        writeInt(1)
        writeBooleanCompat(bool)
    } else {
        writeInt(0)
    }
}

internal fun Parcel.writeDate(value: Date) {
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
 * The class name must come before the object, because readParcelable reads it first to pick the
 * class loader.
 */
internal fun Parcel.writeParcelable(value: Parcelable) {
    // Save the name of the class so it can be dynamically loaded during unmarshalling.
    writeString(value::class.java.name)
    writeParcelable(value, 0)
}

internal fun Parcel.writeNullableParcelable(parcelable: Parcelable?) {
    if (parcelable != null) {
        writeInt(1)
        writeParcelable(parcelable)
    } else {
        writeInt(0)
    }
}

internal fun Parcel.readBigDecimal(): BigDecimal =
    BigDecimal(BigInteger(createByteArray()), readInt())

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

internal fun Parcel.readNullableInt(): Int? =
    if (readInt() != 0) readInt()
    else null

internal fun Parcel.readStringOrDefault(defaultValue: String = ""): String =
    readString() ?: defaultValue

internal fun Parcel.readNullableString(): String? =
    if (readInt() != 0) readString()
    else null

internal fun Parcel.readParcelable(): Parcelable {
    val name = readStringOrDefault()
    // Fails when the name cannot be loaded, and !! throws if the nested read yields null.
    return readParcelable(Class.forName(name).classLoader)!!
}

internal fun Parcel.readNullableParcelable(): Parcelable? =
    if (readInt() != 0) readParcelable()
    else null
