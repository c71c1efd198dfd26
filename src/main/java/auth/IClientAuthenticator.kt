package auth

/** Signs and checks the requests of a service client. */
typealias IClientAuthenticator = app.auth.HmacPreparer
