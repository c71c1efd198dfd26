package authentication

/** JSON-RPC client of the AuthenticationService. */
typealias AuthenticationClient = app.jsonrpc.JsonRpcClient
