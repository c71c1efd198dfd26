/*
 * Presents the first onboarding product: its price in its own currency, the same price divided by
 * rate and labelled EUR, its title in quotes, its description and an image loaded through
 * ImageFactory. Pressing next forwards to the nearest parent that implements
 * OnboardingStep2FragmentListener.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.EditText
import app.callbacks.NextActionListener
import app.ui.binding2.OverviewBinding
import app.extensions.findParentOfType
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment
import hr.telleza.services.ae.core.android.model.ImageURL
import image.DrawableResult
import image.ImageFactory

open class OnboardingStep2Fragment : MUCIBaseInputFragment<OverviewBinding>(), NextActionListener {

    companion object {
        const val TAG = "OnboardingStep2Fragment"

        const val currencyEUR = "EUR"
        /**
         * Divisor for the product price. For example, a price of "19.56" gives 19.56 / 1.95583 ≈
         * 10.0009, shown as "10.00 EUR".
         */
        const val rate = 1.95583f
    }

    override fun firstInputField(): EditText? {
        return null
    }

    override val hasInfoButton = false

    override fun infoUrl(): String {
        return getString(R.string.infopage_card_activation)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_onboarding_step_2
    }

    @SuppressLint("SetTextI18n")
    override fun init(state: Bundle?) {
        binding.setViewModel(this)
        // Uses the first product, while card personalization takes the last one. It throws if the
        // list is null or empty.
        val selectedProduct = OnboardingHelper.getInstance().products.products!!.first()
        val priceSpannable =
            selectedProduct.price + " " + selectedProduct.ccy
        binding.captionText.setText(priceSpannable)
        // The price string must parse as a float or toFloat throws. String.format uses the default
        // locale, so the decimal separator can be a comma.
        val priceEur = String.format("%.2f", selectedProduct.price.toFloat() / rate)
        binding.valueText.text = "$priceEur $currencyEUR"
        binding.subtitleText.text = "\"" + selectedProduct.title + "\""
        binding.titleText.text = selectedProduct.description

        val imageURL = ImageURL()
        imageURL.url = selectedProduct.imageSrc

        // The request targets no view. The loaded drawable is set on statusIcon in the result
        // callback.
        ImageFactory.getSettings()
            .createRequest(
                imageURL,
                requireContext()
            )
            .into(null) { drawableResult: DrawableResult ->
                binding.statusIcon.setImageDrawable(
                    drawableResult.drawable
                )
            }

    }

    override fun onNextButtonClick() {
        // If no parent implements the listener, nothing happens.
        findParentOfType(clazz = OnboardingStep2FragmentListener::class.java)?.onStep2Accepted()
    }

    interface OnboardingStep2FragmentListener {
        fun onStep2Accepted()
    }
}
