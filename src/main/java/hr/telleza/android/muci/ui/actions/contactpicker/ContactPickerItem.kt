/*
 * Models the three kinds of row the contact picker shows: a selectable contact, a non-selectable
 * header built from a styled title, and a non-selectable empty placeholder. isSelectable decides
 * which rows the adapter's search may drop. text drives both search matching and DiffUtil row
 * identity. ContactItem and HeaderItem define their own equality for DiffUtil's content check,
 * while EmptyItem keeps reference equality.
 */
package hr.telleza.android.muci.ui.actions.contactpicker

import app.contacts.ContactEntry
import hr.telleza.services.ae.core.android.model.StyledString

sealed class ContactPickerItem {
    abstract val isSelectable: Boolean
    abstract val text: String?

    class ContactItem(
        override val text: String,
        val contactWrapper: ContactEntry
    ) : ContactPickerItem() {
        override val isSelectable = true
        override fun equals(other: Any?): Boolean {
            // Equal when text, photo URI and contact identifier all match; other ContactEntry
            // fields, such as a changed thumbnail, don't make two items differ.
            if (other is ContactItem && text == other.text && contactWrapper.photoUri == other.contactWrapper.photoUri && contactWrapper.contact?.identifier == other.contactWrapper.contact?.identifier) {
                return true
            }
            return false
        }

        override fun hashCode(): Int {
            return (text.hashCode() * 31 + contactWrapper.hashCode()) * 31 + isSelectable.hashCode()
        }

        override fun toString(): String {
            return "ContactPickerItemContact(text=$text, contactWrapper=$contactWrapper)"
        }
    }

    class EmptyItem : ContactPickerItem() {
        override var isSelectable = false
        override var text: String? = null
    }

    class HeaderItem(val styledText: StyledString) : ContactPickerItem() {
        override var isSelectable = false
        /**
         * Read once from styledText when the header is built.
         */
        override val text = styledText.value
        override fun equals(other: Any?): Boolean {
            if (other is HeaderItem) {
                // Only the styled title decides equality; isSelectable is not compared.
                return styledText == other.styledText
            }
            return false
        }

        override fun hashCode(): Int {
            return (styledText.hashCode() * 31 + text.hashCode()) * 31 + isSelectable.hashCode()
        }

        override fun toString(): String {
            return "ContactPickerItemHeader(styledText=$styledText)"
        }
    }
}
