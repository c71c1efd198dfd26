package app.http

import kotlin.reflect.KClass

/**
 * Supplies the model instances that the JSON readers fill; null lets a reader create the plain
 * model class itself.
 */
interface ModelProvider {
    fun <T : Any> create(type: KClass<T>): T?
}
