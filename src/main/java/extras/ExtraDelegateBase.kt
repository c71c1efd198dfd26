/*
 * Reads a value from a Bundle by key and caches it, and writes a value into an activity intent or
 * a Bundle by choosing the put call from its runtime type. The extra and argument delegates share
 * this logic. The single cachedValue field serves both paths: an intent write replaces the cache
 * with the written value, while a bundle write clears it so the next read fetches from the bundle
 * again.
 */
package extras

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import hr.telleza.android.fatbundle.FatIntent

import java.io.Serializable

abstract class ExtraDelegateBase<V> {

    @JvmField
    var cachedValue: V? = null

    // The value is read from the bundle once and then served from the cache until a new value is written.
    fun readFromBundle(bundle: Bundle?, propertyName: String): V? {
        if (cachedValue == null) {
            if (bundle == null) {
                throw IllegalStateException("Cannot read property $propertyName if no arguments have been set")
            }
            // The cast is unchecked, so a stored value of another type is not rejected here, and a
            // missing key leaves the cache null.
            @Suppress("UNCHECKED_CAST")
            cachedValue = bundle.get(propertyName) as V
        }

        return cachedValue
    }

    fun putIntoIntent(thisRef: Activity, key: String, value: V) {
        // A null value is skipped entirely, so the intent and the cache stay unchanged.
        if (value == null) return

        if (thisRef.intent == null) {
            thisRef.intent = FatIntent()
        }

        with(thisRef.intent) {
            // Branch order matters: a String such as "abc" matches the String branch before
            // CharSequence, and a Bundle is caught before the more general Parcelable branch.
            when (value) {
                is String -> putExtra(key, value)

                is Int -> putExtra(key, value)

                is Short -> putExtra(key, value)

                is Long -> putExtra(key, value)

                is Byte -> putExtra(key, value)

                is ByteArray -> putExtra(key, value)

                is Char -> putExtra(key, value)

                is CharArray -> putExtra(key, value)

                is CharSequence -> putExtra(key, value)

                is Float -> putExtra(key, value)

                is Bundle -> putExtra(key, value)

                is Parcelable -> putExtra(key, value)

                is Serializable -> putExtra(key, value)

                else -> throw IllegalStateException("Type ${value::class.java.canonicalName} of property $key is not supported")
            }
        }
        cachedValue = value
    }

    fun <V> putIntoBundle(bundle: Bundle?, key: String, value: V) {
        if (value == null) return

        when (value) {
            is String -> bundle?.putString(key, value)

            is Int -> bundle?.putInt(key, value)

            is Short -> bundle?.putShort(key, value)

            is Long -> bundle?.putLong(key, value)

            is Byte -> bundle?.putByte(key, value)

            is ByteArray -> bundle?.putByteArray(key, value)

            is Char -> bundle?.putChar(key, value)

            is CharArray -> bundle?.putCharArray(key, value)

            is CharSequence -> bundle?.putCharSequence(key, value)

            is Float -> bundle?.putFloat(key, value)

            is Bundle -> bundle?.putBundle(key, value)

            is Parcelable -> bundle?.putParcelable(key, value)

            is Serializable -> bundle?.putSerializable(key, value)

            else -> throw IllegalStateException("Type ${value!!::class.java.canonicalName} of property $key is not supported")
        }
        // A null bundle means nothing was written, so the cache is kept.
        if (bundle != null) cachedValue = null
    }
}
