/*
 * Maps each onboarding operation to a numeric string code from "1" to "11" in declaration order.
 * Value is a var, so a constant's code can be changed at runtime.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

enum class OperationType(var value: String) {
    SET_DEVICE_TOKEN("1"),
    SAVE_ENCRYPTED_PIN("2"),
    GET_ENCRYPTED_PIN("3"),
    CHECK_EXISTING_BY_EGN("4"),
    OPEN_PROSPECT("5"),
    CHECK_STATUS_OPEN_PROSPECT("6"),
    UPDATE_PROSPECT("7"),
    OPEN_BANK_CLIENT("8"),
    CHECK_STATUS_OPEN_BANK_CLIENT("9"),
    GET_ACTIVATION_CODES("10"),
    REQUEST_DOPK_AND_PERSONAL_DOCUMENTS("11")
}
