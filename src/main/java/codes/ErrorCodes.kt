package codes

import app.params.ResultCodes

/**
 * Server error codes the activation's user check reads by name. The tree holds their numbers only
 * in ResultCodes; 100000006 is the "Unable to resolve activation descriptor." answer the login
 * screens name, 100000001 is taken for the unknown user.
 */
object ErrorCodes {
    val ACTIVATION_REQUIRED: Int = ResultCodes.code100000006
    val NO_USER: Int = ResultCodes.code100000001
}
