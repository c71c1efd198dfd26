/*
 * Shows a full-screen list of product details built from an encrypted action payload. When the
 * view is set up, the payload and its pairs go to ActionHelper's validateInputs. On success, the
 * decrypted JSON string is stored, each item becomes a ProductDetails row and the rows are placed
 * in a vertical RecyclerView. On failure, a message dialog is shown and its OK button closes this
 * dialog. The stored JSON is read again later by copyDecryptedText. Row icon clicks reach this
 * dialog through the Adapter's ActionHandler. Create it with newInstance, so the argument is set
 * before initView reads it.
 */
package hr.telleza.android.muci.ui.commons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionSet
import app.action.ActionHandler
import res.LayoutIds
import app.flags.StringIds
import app.flags.StyleIds
import app.flags.ViewIds
import app.binding.ViewBindings.bindImage as bindImageTo
import app.flags.StringResources
import app.ui.binding.IconPairBinding
import app.ui.binding.ProductDetailsBinding
import app.ui5.ActionHelper
import app.ui5.ButtonLabelDrawable
import app.ui5.ProductDetails
import app.utils.AppSettings
import app.utils.copyToClipboard
import app.utils.showMessageDialog
import extras.FragmentArgumentDelegate
import hr.telleza.android.muci.ui.base.BaseFullScreenDialog
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionCopyEncrypted
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProductDetailsEncrypted
import org.koin.android.ext.android.getKoinScope

class ProductDetailsDialog : BaseFullScreenDialog<ProductDetailsBinding>() {

    /**
     * The payload is held through FragmentArgumentDelegate and assigned in newInstance; initView
     * and the success callback read it.
     */
    private var data by FragmentArgumentDelegate<ActionProductDetailsEncrypted>()
    /**
     * The ActionHelper is resolved from the Koin scope only on first use, and that first
     * resolution is synchronized.
     */
    private val serviceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ActionHelper>()
    }

    private var adapter: Adapter? = null
    /**
     * This stays null until validation succeeds, so copyDecryptedText does nothing before then or
     * after a failure.
     */
    private var decryptedData: String? = null

    override fun getLayoutResId(): Int = LayoutIds.dialog_product_details

    override fun getStyleResId(): Int =
        StyleIds.fullScreenDialogTheme

    override fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater) {
        binding.dialog = this
        binding.titleView.text = data.screenTitle
        binding.toolbar.run {
            navigationIcon = ButtonLabelDrawable(context)
            setNavigationOnClickListener(::onNavigationClick)
        }
        // Decrypts the payload first; items without a plain description read theirs from the decrypted JSON
        getCryptoService().validateInputs(data, data.pairs?.toMutableList() ?: ArrayList(),
            AppSettings.getApplication(requireContext()), AppSettings.getApplication(requireContext()).cipherUtils, childFragmentManager, { decryptedJsonData ->
                decryptedData = decryptedJsonData
                // A plain description wins. Otherwise the item's subtitle names the JSON property
                // to read. For example, if the subtitle is "price" and the description is null,
                // the row shows readProperty(json, "price"), or empty text when that returns null.
                val details = data.items.map {
                    ProductDetails(it.getLabel(),
                        it.getDescription() ?: getCryptoService().readProperty(decryptedJsonData, it.getSubtitle() ?: "")
                        ?: "", it.getAction(), it.getImage())
                }
                val listAdapter = adapter ?: Adapter(details, this)
                binding.listView.adapter = listAdapter
                binding.listView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }) {
            // The OK button dismisses the dialog, because no list can be built without decrypted
            // data.
            showMessageDialog(context, it.message, StringResources.ok) { dismiss() }
        }
    }

    private fun getCryptoService() = serviceLazy.value

    private fun onNavigationClick(v: View) {
        activity?.onBackPressed()
    }

    fun copyDecryptedText(action: ActionCopyEncrypted) {
        decryptedData?.let {
            val text = getCryptoService().readProperty(it, action.copyKey)
            // When the key is absent, the clipboard is left alone and no toast is shown.
            if (text != null) {
                copyToClipboard(context, text, true)
                action.copiedData?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    /**
     * The actionHandler receives the action of any row whose start icon is tapped; the dialog
     * passes itself here.
     */
    class Adapter(var items: List<ProductDetails>, private val actionHandler: ActionHandler) :
        RecyclerView.Adapter<Adapter.ItemViewHolder>() {

        inner class ItemViewHolder(val binding: IconPairBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bind(item: ProductDetails) {
                binding.run {
                    subtitleView.text = item.title
                    titleView.text = item.details
                    // The listener is cleared in the else branch because view holders are
                    // recycled. Without that, a row with no action could keep an earlier row's
                    // click handler.
                    item.action?.run {
                        iconStart.isVisible = true
                        bindImageTo(iconStart, image)
                        iconStart.setOnClickListener { onItemClick(this) }
                    } ?: run {
                        iconStart.isVisible = false
                        iconStart.setOnClickListener(null)
                    }
                    item.startIcon?.let { bindImageTo(iconEnd, it) }
                }
            }

            private fun onItemClick(it: ActionAbstract) {
                actionHandler.handleAction(it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(IconPairBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    companion object {
        /**
         * The argument is set first. A 300 ms slide enter transition is then attached, targeting
         * only the view with the dialogContent id.
         */
        fun newInstance(data: ActionProductDetailsEncrypted) = ProductDetailsDialog().apply {
            this.data = data
            val enterTransition = TransitionSet().apply {
                setDuration(300)
                addTransition(Slide().apply {
                    addTarget(ViewIds.dialogContent)
                })
            }
            this@apply.enterTransition = enterTransition
        }
    }
}
