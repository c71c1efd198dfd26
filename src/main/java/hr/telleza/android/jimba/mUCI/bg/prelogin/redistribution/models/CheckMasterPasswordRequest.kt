package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models

import java.io.Serializable

/**
 * Serializable request carrying an optional master password, which defaults to null.
 */
class CheckMasterPasswordRequest(private val masterPassword: String? = null) : Serializable
