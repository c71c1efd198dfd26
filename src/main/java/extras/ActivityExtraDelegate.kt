/*
 * Backs a non-null Activity property with an intent extra keyed by the property name, while
 * ExtraDelegateBase handles caching and type dispatch.
 */
package extras

import android.app.Activity

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ActivityExtraDelegate<V : Any> : ExtraDelegateBase<V>(), ReadWriteProperty<Activity, V?> {

    override operator fun getValue(thisRef: Activity, property: KProperty<*>): V {
        return readExtra(thisRef, property)
    }

    override operator fun setValue(thisRef: Activity, property: KProperty<*>, value: V?) {
        writeExtra(thisRef, property, value!!)
    }

    fun readExtra(thisRef: Activity, property: KProperty<*>): V {
        // A missing extras bundle throws inside readFromBundle, and a missing key returns null,
        // which throws here.
        return readFromBundle(thisRef.intent.extras, property.name)
            ?: throw IllegalStateException("Property ${property.name} could not be read")
    }

    fun writeExtra(thisRef: Activity, property: KProperty<*>, value: V) {
        putIntoIntent(thisRef, property.name, value)
    }
}
