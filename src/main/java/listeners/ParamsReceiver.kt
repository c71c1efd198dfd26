package listeners

/**
 * An element that takes the params of a permission action (e.g. the pending web PermissionRequest
 * under "request") once the activity has the permission result.
 */
interface ParamsReceiver {
    fun onPermissionRequestMap(params: Map<*, *>?)
}
