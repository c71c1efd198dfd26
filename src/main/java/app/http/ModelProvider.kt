package app.http

import hr.telleza.android.kommons.stub.DataObject
import kotlin.reflect.KClass

/**
 * Hands the JSON readers the instance to fill for a model class. The app's DataObjectFactory swaps in
 * its extended (*Ex) subclasses here; null lets the reader build the class itself.
 */
interface ModelProvider {
    fun createDataObject(clazz: KClass<*>): DataObject?
}
