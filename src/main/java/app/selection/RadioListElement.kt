package app.selection

import android.view.ViewGroup
import app.flags.AppConfig
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.extended.LESelectableEx
import hr.telleza.services.ae.core.android.model.ActionSetValues
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.ListElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEList
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AERadioList
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESelectable
import app.event.KeyValuePairList

/**
 * Obrada prikaza i interakcije elementa liste s radio odabirom ([AERadioList]).
 *
 * Podržava:
 * - paginaciju (učitavanje dodatnih stranica),
 * - označavanje odabranih stavki,
 * - slanje akcije modela kada adapter to zatraži,
 * - slanje akcije `SET` s novim stanjem,
 * - serijalizaciju odabranih vrijednosti u `data`.
 */
class RadioListElement(
    screen: ScreenView,
    override val model: AERadioList,
    parent: ViewGroup
) : SearchableListView(screen, model, parent), ElementListAdapter.PaginationListener,
    SelectableListAdapter.SelectionListener {

    /**
     * Model elementa tipa `AERadioList`.
     */
    private val radioListModel: AERadioList = model

    /**
     * Ako je model definirao [AERadioList.selectAction], šalje se odgovarajuća akcija na ekran.
     */
    override fun onSelectionLimitReached() {
        radioListModel.selectAction?.let {
            screen.handleAction(it)
        }
    }

    /**
     * Handler koji se poziva kada se učita nova stranica paginacije.
     *
     * Ako nova paginacija ne postoji, trenutna se označava kao nedovršena. Inače se nove stavke
     * dodaju u postojeću listu modela, bez stavki čije labele već postoje.
     * Ako model još nema paginaciju, postavlja mu se nova.
     *
     * @param pagination Nova LEPagination struktura.
     */
    override fun onPaginationLoaded(pagination: LEPagination?) {
        val currentPagination = (model as AEList).pagination
        // A null page adds no items; the current pagination, if any, gets finished = false, so
        // more pages may still be requested.
        if (pagination == null) {
            currentPagination?.finished = false
            return
        }

        if (currentPagination != null) {
            val newItems = pagination.items
            // The same list is passed as target and as reference, so its labels are collected
            // before anything is added. If the items are not a MutableList, nothing is added, but
            // finished is still taken from the new page.
            if (newItems != null) (currentPagination.items as? MutableList<ListElement>)
                ?.let { addMissingItems(it, newItems, it) }

            currentPagination.finished = pagination.finished
        } else {
            (model as AEList).pagination = pagination
        }
    }

    /**
     * Inicijalno učitava podatke i postavlja odabrane stavke.
     *
     * Metoda pokušava pronaći odabrane stavke na dva načina:
     * 1) Stavke paginacije čija se labela nalazi u [getSelectedIds], ako je barem jedna od njih [LESelectable].
     * 2) Inače, stavke koje su već označene kao odabrane (ako su [LESelectableEx]).
     *
     * Nakon toga ažurira se adapter liste tako da indeksi odgovaraju odabranim stavkama.
     */
    override fun bind() {
        super.bind()
        val pagination = (model as AEList).pagination
        // Indices are positions in pagination.items, and markSelectedItems later looks them up in
        // listAdapter.elements, so both must hold the items in the same order.
        var checkedItems = pagination?.items?.withIndex()?.filter {
            getSelectedIds().contains(it.value.label)
        }

        // Label matches count only if at least one of them is an LESelectable. Otherwise the
        // isChecked flags already on the items decide, e.g. a selectedValue that matches only
        // non-LESelectable items falls back to those flags.
        checkedItems = if (!checkedItems.isNullOrEmpty() && checkedItems.any { it.value is LESelectable }) {
            checkedItems
        } else {
            (model as AEList).pagination?.items?.withIndex()?.filter { indexedValue ->
                (indexedValue.value as? LESelectableEx)?.isChecked == true
            }
        }
        val selectablelistAdapter = listAdapter as SelectableListAdapter
        // checkedItems is null only when there is no pagination or no items, and the adapter then
        // gets an empty selection. markSelectedItems only sets isChecked to true and never clears
        // it.
        checkedItems?.let { check ->
            selectablelistAdapter.selectedItems = check.map { it.index }.toMutableList()
            markSelectedItems()
        } ?: run {
            selectablelistAdapter.selectedItems = mutableListOf()
            markSelectedItems()
        }
    }

    /**
     * Ako model ima `helpText`, šalje akciju `SET` s ključem `helpText` i vrijednošću [isAvailable].
     *
     * @param isAvailable Nova vrijednost koja se postavlja.
     */
    override fun updateSubmitState(isAvailable: Boolean) {
        // The helpText value itself is the key, e.g. helpText "x" and isAvailable true send the
        // pair ("x", "true"). With no helpText nothing is sent.
        radioListModel.helpText?.let {
            screen.handleAction(
                ActionSetValues().apply {
                    data = listOf(KeyValuePair(it, isAvailable.toString()))
                }
            )
        }
    }

    override fun onSelectionChanged(itemId: String, selected: Int) {

    }

    /**
     * Inicijalizira adapter za prikaz liste.
     *
     * Konfigurira [SelectableListAdapter] s:
     * - `fetchData` izvorom,
     * - veličinom stranice,
     * - inicijalnom paginacijom,
     * - zonom,
     * - selektabilnošću,
     * - min/max ograničenjima selecta.
     *
     * Postavlja listenere za paginaciju i selekciju.
     */
    override fun initAdapter() {
        val adapter = SelectableListAdapter(
            screen,
            (model as AEList).fetchData,
            (model as AEList).pageSize,
            (model as AEList).pagination,
            AppConfig.unusedS,
            radioListModel.isSelectable,
            radioListModel.minSelections,
            radioListModel.maxSelections
        )
        adapter.paginationListener = this
        adapter.listener = this
        listAdapter = adapter
    }

    /**
     * Dodaje u `list` samo one stavke iz `newItems` čije labele ne postoje među
     * [LESelectable] stavkama iz `currentItems`.
     *
     * @param list Ciljna lista u koju se dodaju nedostajući elementi.
     * @param newItems Nova lista dobivena iz paginacije.
     * @param currentItems Trenutno stanje liste.
     */
    private fun addMissingItems(
        list: MutableList<ListElement>,
        newItems: List<ListElement>,
        currentItems: List<ListElement>
    ) {
        // Items that are not LESelectable add no label here, and new items of that kind are never
        // filtered out. Duplicates within newItems are all kept, since the set is built only from
        // the current items.
        val currentIdList = currentItems.mapNotNull { (it as? LESelectable)?.label }.toSet()

        val itemsToAdd = newItems.filterNot {
            currentIdList.contains((it as? LESelectable)?.label)
        }

        list.addAll(itemsToAdd)
    }

    /**
     * Dohvaća listu odabranih vrijednosti (ID-eva) iz modela.
     *
     * Ako model ima `selectedValue`, razdvaja je putem `separator`, inače vraća praznu listu.
     */
    private fun getSelectedIds(): List<String> = radioListModel.selectedValue?.split(
        radioListModel.separator
    ) ?: emptyList()

    /**
     * Označava vizualno sve stavke koje su odabrane u adapteru.
     *
     * Za svaki indeks iz `selectedItems` postavlja `isChecked = true` na odgovarajućoj [LESelectableEx] stavki.
     */
    private fun markSelectedItems() {
        (listAdapter as SelectableListAdapter).selectedItems.forEach {
            (listAdapter.elements[it] as? LESelectableEx)?.isChecked = true
        }
    }

    /**
     * Dodaje u `data` labele označenih stavki, spojene separatorom, pod ključem `valuesKey`.
     *
     * Ako nijedna stavka nije označena, šalje se prazan string („”).
     *
     * @param data Paket podataka.
     * @return Rezultat `addDataTo` nadklase.
     */
    override fun addDataTo(data: KeyValuePairList): KeyValuePairList {
        (model as AEList).pagination?.items?.map {
            // Only LESelectableEx items with isChecked set are written, e.g. checked labels A and
            // B with separator "," give "A,B". With no pagination or items nothing is put; with
            // none checked an empty string is put.
            if (it is LESelectableEx) {
                if (it.isChecked) {
                    it
                } else null
            } else null
        }?.filterNotNull()?.let { list ->
            val selectedValues = list.joinToString(separator = radioListModel.separator) { "${it.label}" }
            data.put(radioListModel.valuesKey, selectedValues)
        }
        // The values are put before the superclass adds its own data.
        return super.addDataTo(data)
    }
}
