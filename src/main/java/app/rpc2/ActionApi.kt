package app.rpc2

import app.json.PoiService
import app.rpc.ScreenService
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingOperation
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingProducts
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingSession
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.RedistributionOperation
import remoting.RemotingClient

/**
 * The bank's BankService as [JsonRpcClient] serves it: onboarding and redistribution here, screens
 * and actions ([ScreenService]), POIs and element data ([PoiService]).
 */
interface ActionApi : RemotingClient, ScreenService, PoiService {
    fun getOnBoardingProducts(): OnBoardingProducts
    fun checkRedistributionEligibility(userId: String): Boolean
    fun requestMtan(data: List<*>): RedistributionOperation
    fun resendActivationCode(data: List<*>): String
    fun sendOnBoardingOperation(data: List<*>): OnBoardingOperation
    fun validateMtan(data: List<*>): RedistributionOperation
    fun activateRedistribution(data: List<*>): RedistributionOperation
    fun checkExistingPerson(data: List<*>): RedistributionOperation
    fun checkMasterPassword(data: List<*>): RedistributionOperation
    fun createOnBoardingSession(clientPublicKey: String): OnBoardingSession
    fun deleteServiceActivation(id: String): Boolean
}
