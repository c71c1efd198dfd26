/*
 * Builds the picker's item list from the device contacts and the community sync result. It loads
 * the contacts, sends their phone numbers to the community sync request, and groups the returned
 * community contacts under the groups configured on the dialog action. Each group adds a header,
 * then one contact row per returned contact whose identifier equals a loaded phone number. That
 * community contact is attached to the matching wrapper. loading fires before the work and loaded
 * after items is set, whether data came back or not. The work runs in viewModelScope, so it stops
 * when the view model is cleared.
 */
package hr.telleza.android.muci.ui.actions.contactpicker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.event.EventLiveData2
import app.json.RequestFactory
import app.utils.ContactsLoader
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionContactsSelectorDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.UserContact
import kotlinx.coroutines.launch

class ContactPickerViewModel(
    private val action: ActionContactsSelectorDialog,
    application: Application
) : AndroidViewModel(application) {
    val loading = EventLiveData2<Boolean>()
    val loaded = EventLiveData2<Boolean>()
    val closeEvent = EventLiveData2<Boolean>()
    val uciApplication by lazy {
        getApplication<UciBaseApplication>()
    }
    private val _items = MutableLiveData<List<ContactPickerItem>>()
    val items: LiveData<List<ContactPickerItem>>
        get() = _items

    fun close() {
        closeEvent.postValue(true)
    }

    fun loadContacts() {
        viewModelScope.launch {
            // Setting value directly, not posting, works because viewModelScope runs on the main
            // dispatcher.
            loading.value = true
            val wrapperList = ContactsLoader(uciApplication).loadContacts()
            val requests = wrapperList
                .map { UserContact(it.phoneNumber) }

            // The trailing call runs what communitySync returns, and await suspends the coroutine
            // until the result arrives.
            val result = RequestFactory
                .communitySync(uciApplication, requests, this)()
                .await()
            @Suppress("UNCHECKED_CAST")
            val data = result.data as List<hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CommunityContact>?
            if (data != null) {
                // Contacts whose groupId matches no configured group id get no row.
                val resultMap = data.groupBy { it.groupId }
                val itemsList = arrayListOf<ContactPickerItem>()
                action.contactGroups.forEach { confituration ->
                    itemsList += ContactPickerItem.HeaderItem(confituration.title)
                    // Checked on the whole result: if sync returns no contacts at all, every group
                    // gets a header and an empty row. If some return, a group with none gets only
                    // its header.
                    if (data.isEmpty()) {
                        itemsList += ContactPickerItem.EmptyItem()
                    } else {
                        resultMap[confituration.id]?.forEach {
                            // If two loaded contacts share a phone number, only the first gets the
                            // community contact and a row.
                            wrapperList.firstOrNull { wrapper -> wrapper.phoneNumber == it.identifier }
                                ?.let { wrapper ->
                                    wrapper.contact = it
                                    itemsList += ContactPickerItem.ContactItem(
                                        wrapper.name,
                                        wrapper
                                    )
                                }
                        }
                    }
                }
                _items.value = itemsList
            } else {
                // Null data empties the list instead of keeping earlier items.
                _items.value = emptyList()
            }
            loaded.value = true
        }
    }
}
