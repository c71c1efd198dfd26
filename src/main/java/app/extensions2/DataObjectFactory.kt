/*
 * Builds client-side model implementations for ModelProvider. ActionWithLogic maps to a new
 * ActionWithLogicEx and StyledString to a new StyledStringEx; any other class gives null. The
 * interface default delegates to Helper, so an implementer that overrides it can still fall back
 * on these mappings.
 */
package app.extensions2

import app.http.ModelProvider
import hr.telleza.android.ae.core.extensions.ActionWithLogicEx
import hr.telleza.android.ae.core.extensions.StyledStringEx
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionWithLogic
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.reflect.KClass

interface DataObjectFactory : ModelProvider {

    override fun createDataObject(clazz: KClass<*>): DataObject? = Helper.createDataObject(this, clazz)

    abstract class Helper {
        companion object {

            fun createDataObject(provider: DataObjectFactory, clazz: KClass<out Any>): DataObject? {
                // Matching uses exact KClass equality, so subclasses of these models also get
                // null.
                when (clazz) {
                    ActionWithLogic::class -> return ActionWithLogicEx()
                    StyledString::class -> return StyledStringEx()
                }
                return null
            }
        }
    }
}
