/*
 * Declares the single remote call, init2PhaseActivation, as a RemotingClient service.
 */
package activation.rpc

import remoting.RemotingClient
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult

interface ActivationService : RemotingClient {
    fun init2PhaseActivation(code: String): Init2PhaseActivationResult
}
