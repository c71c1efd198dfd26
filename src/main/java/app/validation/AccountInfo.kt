package app.validation

/** A country's account number rules, as the account field's validator checks them. */
interface AccountInfo {
    fun isValid(iban: String): Boolean
}
