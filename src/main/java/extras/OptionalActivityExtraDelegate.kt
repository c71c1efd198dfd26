/*
 * Backs a nullable Activity property with an intent extra keyed by the property name, and returns
 * null instead of throwing when nothing is stored.
 */
package extras

import android.app.Activity

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Defines a nullable `Extra` for an `Activity`
 */
class OptionalActivityExtraDelegate<V : Any> : ExtraDelegateBase<V?>(), ReadWriteProperty<Activity, V?> {
    override operator fun getValue(thisRef: Activity, property: KProperty<*>) = readOptionalExtra(thisRef, property)

    override operator fun setValue(
        thisRef: Activity,
        property: KProperty<*>,
        value: V?
    ) {
        writeOptionalExtra(thisRef, property, value)
    }

    fun readOptionalExtra(thisRef: Activity, property: KProperty<*>) =
        if (thisRef.intent.extras == null) null else readFromBundle(thisRef.intent.extras, property.name)

    fun writeOptionalExtra(thisRef: Activity, property: KProperty<*>, value: V?) {
        // putIntoIntent skips a null value, so the previous extra stays in place.
        putIntoIntent(thisRef, property.name, value)
    }
}
