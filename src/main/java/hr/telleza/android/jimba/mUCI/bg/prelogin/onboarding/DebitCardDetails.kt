/*
 * Mutable holder for the card delivery and personalization data gathered in onboarding, which
 * OnboardingActivity passes on to OnboardingHelper.updateProspect. Branch starts at a fixed code,
 * delivery to the address defaults to true, and every other field stays null until set.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

class DebitCardDetails {
    var name: String? = null
    var address: String? = null
    var city: String? = null
    var branch: String = "0679"
    var deliveryAddress: String? = null
    var postCode: String? = null
    var addressComment: String? = null
    var additionalDetails: List<AdditionalDetail>? = null
    var settlementType: String? = null
    var shouldDeliverToAddress: Boolean = true
    var productCode: String? = null
    /**
     * A read-only marker string. toString prints it under the label type.
     */
    val `$type` = "DebitCardDetails"

    override fun toString(): String {
        return "DebitCardDetails(name='$name', address='$address', city='$city', branch=$branch, deliveryAddress='$deliveryAddress', postCode='$postCode', addressComment='$addressComment', additionalDetails=$additionalDetails, settlementType='$settlementType', shouldDeliverToAddress=$shouldDeliverToAddress, productCode='$productCode', `type`='${`$type`}')"
    }

}
