package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models

import java.io.Serializable

/**
 * Serializable request carrying an optional egn string, which defaults to null.
 */
class CheckIfExistingAPersonByEgnRequest(private val egn: String? = null) : Serializable
