/*
 * Backs a non-null Fragment property with an entry in the fragment's arguments Bundle, keyed by
 * the property name.
 */
package extras

import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<V : Any> : ExtraDelegateBase<V>(), ReadWriteProperty<Fragment, V?> {
    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): V {
        return readArgument(thisRef, property)
    }

    override operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: V?) {
        writeArgument(thisRef, property, value!!)
    }

    /**
     * Throws when arguments were never set or the key is absent; after one successful read the
     * cached value is returned without looking at the bundle.
     */
    fun readArgument(thisRef: Fragment, property: KProperty<*>) = readFromBundle(thisRef.arguments, property.name)
        ?: throw IllegalStateException("Property ${property.name} could not be read")

    fun writeArgument(thisRef: Fragment, property: KProperty<*>, value: V?) {
        // Creating the Bundle first keeps putIntoBundle from skipping the write.
        if (thisRef.arguments == null) {
            thisRef.arguments = Bundle()
        }

        putIntoBundle(thisRef.arguments, property.name, value)
    }
}
