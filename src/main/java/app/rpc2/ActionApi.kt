package app.rpc2

import app.bridge.ExtendedHeaders
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingOperation
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingProducts
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.OnBoardingSession
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.RedistributionOperation
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract

/** The bank's onboarding and redistribution calls, served by [JsonRpcClient]. */
interface ActionApi : ExtendedHeaders {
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
    fun showScreen(screenId: String?, params: List<*>?): AEScreenManager
    fun getAction(actionId: String?, run: List<*>?): ActionAbstract
    fun resolveAction(actionType: String?, reader: List<Any>): ActionAbstract?
    fun buildQuery(list: List<Any?>): String
}
