package auth

/** The session headers of the logged-in user: session id, challenge response and request MACs. */
typealias HeadersProvider = app.auth.TokenAuthenticator
