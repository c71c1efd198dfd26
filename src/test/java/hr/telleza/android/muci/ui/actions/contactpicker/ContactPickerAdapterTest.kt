package hr.telleza.android.muci.ui.actions.contactpicker

import android.view.ContextThemeWrapper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactEntry
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CommunityContact
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageRes
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The contact picker's rows: a row the list takes again for another contact shows that contact's images only. */
@RunWith(RobolectricTestRunner::class)
class ContactPickerAdapterTest {

    @Test
    fun aReusedRowShowsNoLargeImageOfTheContactBefore() {
        val adapter = ContactPickerAdapter(object : ContactPickerAdapter.ContactActionListener {
            override fun onContactAction(contact: CommunityContact, action: String) {}
        }, GlobalContext.get().get())
        adapter.submitList(listOf(contact("Ana Petrova", ImageRes().apply { name = "ic_app_logo_gray" }), contact("Georgi Ivanov", null)))
        val row = adapter.onCreateViewHolder(RecyclerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).apply { layoutManager = LinearLayoutManager(context) }, adapter.getItemViewType(0))
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1) // scrolled: the row now shows the contact without a large image
        assertNotEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.action).visibility)
    }

    private fun contact(name: String, largeImage: ImageInfo?) = ContactPickerItem.ContactItem(name,
        ContactEntry(name, "+359888000002", null).apply { contact = CommunityContact().apply { communityContact = true; this.largeImage = largeImage } })
}
