package session

/** The app's token files (see TokenFileNameProvider). */
typealias BulBankSessionStorage = app.session.TokenFileNameProvider
