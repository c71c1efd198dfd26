package banking

/** The bank's BankService calls: screens, actions, POIs, onboarding. */
typealias BankService = app.rpc2.ActionApi
