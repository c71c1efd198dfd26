/*
 * Holds an optional operation type and its argument as a JSON string. Both are private and default
 * to null.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

 class Operation(private val operationType: String? = null, private val operationArgumentAsJSON: String? = null)
