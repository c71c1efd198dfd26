package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models

/** The master-password check's answer, as CheckMasterPasswordResponse.masterPasswordValidity holds it. */
enum class EnumMasterPasswordValidation(val value: Int) {
    VALID_PASSWORD(0),
    INVALID_PASSWORD(1),
    LOCKED_PASSWORD(2)
}
