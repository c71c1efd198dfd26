package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models

/**
 * Pairs an operation type string with an argument string; both default to null.
 */
class Operation (private val operationType: String? = null, private val  operationArgumentAsJSON: String? = null)
