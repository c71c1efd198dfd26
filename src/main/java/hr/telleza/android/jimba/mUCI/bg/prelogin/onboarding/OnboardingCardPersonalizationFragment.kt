/*
 * Collects the card holder name and the card delivery address during onboarding, and enables the
 * next button only when the required fields hold text. Every text field's change callback reruns
 * validateNextButton. The city-or-village choice comes from a dialog whose callback updates
 * isCitySelected, swaps which settlement field is visible and validates again. On next, the input
 * is copied into one DebitCardDetails and passed to the nearest parent that implements
 * OnboardingCardPersonalizationFragmentListener.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.EditText
import app.ui.binding2.CardPersonalizationBindingBase
import app.ui.binding.addRegexFilter
import app.ui.binding.setMaxLength
import app.extensions.findParentOfType
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment
import app.text.TypefaceSpan as CustomTypefaceSpan
import androidx.core.content.res.ResourcesCompat

class OnboardingCardPersonalizationFragment : MUCIBaseInputFragment<CardPersonalizationBindingBase>(),
    CardPersonalizationPresenter {

    companion object {
        const val TAG = "OnboardingCardPersonalizationFragment"
    }

    /**
     * Starts as city. It decides which settlement field validation and onNextButtonClick read, and
     * it is handed to the settlement dialog and set again by that dialog's callback.
     */
    private var isCitySelected = true

    override fun firstInputField(): EditText? {
        return null
    }

    override val hasInfoButton = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_onboarding_card_personalization
    }

    @SuppressLint("SetTextI18n")
    override fun init(state: Bundle?) {
        binding.setPresenter(this)

        binding.textInputLayout.hint = getString(R.string.onboarding__card_personalisation_place_of_residence_title)
        binding.textInputLayout.editText?.contentDescription =
            getString(R.string.onboarding__card_personalisation_place_of_residence_title)

        setUpFields()

        // The literal is exactly 10 characters long, which matches the end index of the typeface
        // span below.
        val balanceTextSpannable = SpannableString("EUR XXX.XX")

        // The end index is indexOf(".") + 1 = 7 + 1 = 8, so "EUR XXX." is drawn at 1.4 times the
        // size and the two digits after the dot keep their normal size.
        balanceTextSpannable.setSpan(
            RelativeSizeSpan(1.4f),
            0,
            "EUR XXX.XX".indexOf(".") + 1,
            0
        )

        // Spans indices 0 to 10, so the bold font covers the whole string.
        balanceTextSpannable.setSpan(
            CustomTypefaceSpan(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.unicredit_bold
                )
            ), 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.descAmountText.text = balanceTextSpannable
    }

    private fun setUpFields() {
        // The name field is capped at 22 characters and filtered by the given pattern.
        binding.cardHolderNameLayout.editText?.setMaxLength(22)
        binding.cardHolderNameLayout.editText?.addRegexFilter("^[A-Z a-z]")
        // Besides revalidating, this copies the typed name into the cardHolderText preview.
        binding.cardHolderNameLayout.onTextChanged = { _, text ->
            validateNextButton()
            binding.cardHolderText.text = text
        }
        binding.settlementCityLayout.onTextChanged = { _, _ ->
            validateNextButton()
        }
        binding.settlementVillageLayout.onTextChanged = { _, _ ->
            validateNextButton()
        }
        binding.postCodeLayout.onTextChanged = { _, _ ->
            validateNextButton()
        }
        binding.addressLayout.onTextChanged = { _, _ ->
            validateNextButton()
        }
    }

    /**
     * The fields are checked in order: the name must be non-empty, then only the settlement field
     * for the current selection, then both post code and address. For example, with village
     * selected, a filled village field and an empty city field still enable the button if post
     * code and address are filled.
     */
    private fun validateNextButton() {
        val nextButton = binding.nextButton
        nextButton.isEnabled =
            if (binding.cardHolderNameLayout.text.isNullOrEmpty())
                false
            else if (isCitySelected && binding.settlementCityLayout.text.isNullOrEmpty())
                false
            else if (!isCitySelected && binding.settlementVillageLayout.text.isNullOrEmpty())
                false
            else !(binding.postCodeLayout.text.isNullOrEmpty() || binding.addressLayout.text.isNullOrEmpty())
    }

    /**
     * A single instance lives for the fragment's lifetime and is reused on each click, so values
     * set by an earlier click stay on it.
     */
    private val debitCardDetails = DebitCardDetails()

    override fun onNextButtonClick() {
        // The method returns without notifying the parent if the name text is null; an empty
        // string does not stop it.
        debitCardDetails.name = binding.cardHolderNameLayout.text ?: return
        // Takes the GUID of the last product. The !! throws if the product list is null, and
        // last() throws if it is empty.
        debitCardDetails.productCode = OnboardingHelper.getInstance().products.products!!.last().productGUID

        // The address fields are written only when shouldDeliverToAddress is true. City comes from
        // whichever settlement field matches the selection, null texts become "", and
        // deliveryAddress repeats the address text.
        if (debitCardDetails.shouldDeliverToAddress) {
            debitCardDetails.settlementType = if(isCitySelected) "City" else "Village"
            debitCardDetails.city = (if(isCitySelected) binding.settlementCityLayout.text else binding.settlementVillageLayout.text) ?: ""
            debitCardDetails.postCode = binding.postCodeLayout.text ?: ""
            debitCardDetails.address = binding.addressLayout.text ?: ""
            debitCardDetails.addressComment = ""
            debitCardDetails.deliveryAddress = binding.addressLayout.text ?: ""
        }

        // If no parent implements the listener, the click has no further effect.
        findParentOfType(clazz = OnboardingCardPersonalizationFragmentListener::class.java)
            ?.onCardPersonalizationDone(debitCardDetails)
    }

    interface OnboardingCardPersonalizationFragmentListener {
        fun onCardPersonalizationDone(debitCardDetails: DebitCardDetails)
    }

    override fun onSettlementSelect() {
        val cardPersonalizationSettlementTypeDialog = OnboardingCardPersonalizationSettlementTypeDialog.newInstance()
        // Passes the current choice so the dialog preselects the matching radio button.
        cardPersonalizationSettlementTypeDialog.isCitySelected = isCitySelected
        // The callback gets true when the first (city) option is checked.
        cardPersonalizationSettlementTypeDialog.resultCallback = {
            isCitySelected = it

            if (isCitySelected) {
                binding.settlementCityLayout.visibility = View.VISIBLE
                binding.settlementVillageLayout.visibility = View.GONE
                binding.input.setText(R.string.onboarding__card_personalisation_settlement_city)
            } else {
                binding.settlementCityLayout.visibility = View.GONE
                binding.settlementVillageLayout.visibility = View.VISIBLE
                binding.input.setText(R.string.onboarding__card_personalisation_settlement_village)
            }

            validateNextButton()
        }
        cardPersonalizationSettlementTypeDialog.show(childFragmentManager)
    }
}
