package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models

/**
 * Holds a mutable user id and an optional status returned by redistribution activation.
 */
class ActivateRedistributionResponse(var userId: String, var status: ResponseStatus?)
