package authentication

/** getChallenge, storeHMAC and authenticate of the bank's AuthenticationService. */
typealias AuthenticationService = app.jsonrpc.RpcService
