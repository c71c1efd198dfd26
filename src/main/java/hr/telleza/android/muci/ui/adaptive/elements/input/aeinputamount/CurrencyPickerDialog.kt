/*
 * A full-screen dialog that lets the user pick one currency from a list, optionally searched, and
 * returns the choice through a callback. Callers configure it with chained setters, and
 * setCurrencies has to run before the view is built because initView reads the currencies and
 * first creates the adapter from them. Row clicks reach onCurrencySelected, which raises
 * selectionMade, and confirmSelection hands the adapter's preferred entry to the callback and then
 * closes.
 */
package hr.telleza.android.muci.ui.adaptive.elements.input.aeinputamount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.databinding.ObservableBoolean
import app.action.ActionHandler
import res.LayoutIds
import app.ui.binding.CurrencyPickerBinding
import hr.telleza.android.muci.ui.base.BaseFullScreenDialog
import hr.telleza.android.muci.ui.extended.CurrencySpecEx
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CurrencySpec
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.SearchData

open class CurrencyPickerDialog(
    actionHandler: ActionHandler
) : BaseFullScreenDialog<CurrencyPickerBinding>(),
    CurrencyAdapter.CurrencySelectionListener,
    SearchView.OnQueryTextListener {

    private var titleText: String? = null
    private var subtitleText: String? = null
    private var selectedCurrencyCode: String? = null
    private lateinit var currencies: MutableList<CurrencySpec>

    private var preselectedCode: String? = null

    private var searchData: SearchData? = null
    private var responseCallback: ((CurrencySpec) -> Unit)? = null
    /**
     * The adapter is lazy so it is created only once the dialog has a context and the currencies
     * have been set.
     */
    private val adapter = lazy {
        CurrencyAdapter(requireContext(), currencies, this, actionHandler)
    }

    /**
     * Becomes true when setCurrencies gets a non-null preselected code, even if no entry has that
     * id, or when a CurrencySpecEx row is clicked.
     */
    val selectionMade = ObservableBoolean(false)

    override fun getLayoutResId(): Int = LayoutIds.dialog_currency_picker

    override fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater) {

        // Gives the layout binding access to this dialog's public members.
        binding.dialog = this

        // Marks the preselected entry before the adapter binds, so its row starts checked; a code
        // with no matching id marks nothing.
        preselectedCode?.let { code ->
            currencies.firstOrNull { it.id == code }?.let { spec ->
                if (spec is CurrencySpecEx) {
                    spec.isPreferred = true
                }
            }
        }
        binding.listView.adapter = adapter.value
        // The search field is shown and wired only when search data was supplied.
        searchData?.let {
            binding.searchView.apply {
                visibility = View.VISIBLE
                setOnQueryTextListener(this@CurrencyPickerDialog)
                queryHint = it.searchText ?: ""
            }
        }

        binding.footerView.bottomView = binding.listView

    }

    fun setTitleText(titleText: String?): CurrencyPickerDialog {
        this.titleText = titleText
        return this
    }

    fun getTitleText(): String? {
        return titleText
    }

    fun setSubtitleText(subtitleText: String?): CurrencyPickerDialog {
        this.subtitleText = subtitleText
        return this
    }

    fun getSubtitleText(): String? {
        return subtitleText
    }

    fun setSearchData(searchData: SearchData?): CurrencyPickerDialog {
        this.searchData = searchData
        return this
    }

    fun setSelectedCurrencyCode(selectedCurrencyCode: String?): CurrencyPickerDialog {
        this.selectedCurrencyCode = selectedCurrencyCode
        return this
    }

    fun getSelectedCurrencyCode(): String? {
        return selectedCurrencyCode
    }

    fun setResponseCallback(responseCallback: (CurrencySpec) -> Unit): CurrencyPickerDialog {
        this.responseCallback = responseCallback
        return this
    }

    fun setCurrencies(currencies: MutableList<CurrencySpec>, preselectedCode: String?): CurrencyPickerDialog {
        this.preselectedCode = preselectedCode
        this.currencies = currencies
        selectionMade.set(preselectedCode != null)
        return this
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        binding.searchView.clearFocus()
        return true
    }

    override fun onQueryTextChange(query: String): Boolean {
        // Every text change refilters the list, and the results arrive asynchronously through
        // CurrencyAdapter.CurrencyFilter.
        adapter.value.getFilter().filter(query)
        return true
    }

    fun getAdapter(): CurrencyAdapter {
        return adapter.value
    }

    override fun onCurrencySelected(currencyId: String) {
        selectionMade.set(true)
    }

    fun confirmSelection() {
        // If none of the shown rows is preferred, the callback is skipped but the dialog still
        // closes.
        adapter.value.getSelectedSpec()?.let {
            responseCallback?.invoke(it)
        }
        close()
    }

    /**
     * Subclasses can override this; confirmSelection always ends by calling it.
     */
    open fun close() {
        dismiss()
    }

}
