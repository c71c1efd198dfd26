package remoting

import app.bridge.ExtendedHeaders

/**
 * A client of one of the bank's remote services, as the application's createService hands it
 * out; callers cast it to the service interface they asked for.
 */
interface RemotingClient : ExtendedHeaders
