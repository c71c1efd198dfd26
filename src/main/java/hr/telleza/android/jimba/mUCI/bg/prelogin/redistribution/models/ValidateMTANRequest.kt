package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models

/**
 * Request holding the mutable mtan string that is sent for validation.
 */
class ValidateMTANRequest (var mtan: String)
