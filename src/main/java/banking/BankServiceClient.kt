package banking

/** JSON-RPC client of the BankService. */
typealias BankServiceClient = app.rpc2.JsonRpcClient
