package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models

/**
 * Gives each operation a string code. The codes are all distinct, but they do not follow
 * declaration order.
 */
enum class OperationType(var value: String) {
    CHECK_EXISTING_BY_EGN("5"),
    CONFIRM_PHONE_NUMBER("2"),
    VALIDATE_M_TAN("3"),
    ACTIVATE_REDISTRIBUTION("4"),
    CHECK_MASTER_PASSWORD("6")
}
