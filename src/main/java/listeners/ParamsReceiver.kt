package listeners

/**
 * An element that takes the parameters of an action run for it (e.g. a pending permission request).
 */
interface ParamsReceiver {
    fun onPermissionRequestMap(params: Map<*, *>?)
}
