package activation

/** JSON-RPC client of the ActivationService. */
typealias ActivationClient = activation.rpc.JsonRpcActivationClient
