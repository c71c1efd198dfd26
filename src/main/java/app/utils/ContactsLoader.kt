/*
 * Loads the device's phone contacts on the IO dispatcher. It tries up to three content-provider
 * queries in turn, stopping once one of them yields entries. readContacts reads each query's
 * cursor. It appends rows that are phone items with a non-blank name and number to the contacts
 * field, and skips name-and-number pairs already present. The list lives on the instance and is
 * never cleared, so repeated loadContacts calls on one loader add to the same list and return it.
 */
package app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import app.contacts.ContactEntry
import app.map.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class ContactsLoader(private val context: Context) {
    /**
     * Filled only by readContacts and returned by reference, not copied.
     */
    private var contacts: ArrayList<ContactEntry> = ArrayList()

    private val logger: Lazy<Logger2> = KoinJavaComponent.inject(Logger2::class.java)

    /**
     * The first query reads the phone table and leaves out the three MESSENGER_PACKAGES account
     * types. Next comes the generic Data table with the same exclusion, then the phone table with
     * no filter. Each later query runs only while the list is still empty. A null cursor just
     * moves on to the next step.
     */
    suspend fun loadContacts(): ArrayList<ContactEntry> = withContext(Dispatchers.IO) {
        var cursor = query2(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, // URI
            "${ContactsContract.RawContacts.ACCOUNT_TYPE} != ? AND ${ContactsContract.RawContacts.ACCOUNT_TYPE} != ? AND ${ContactsContract.RawContacts.ACCOUNT_TYPE} != ?",
            MESSENGER_PACKAGES
        )

        if (cursor != null) {
            readContacts(cursor)
        }

        if (contacts.isEmpty()) {
            cursor = query2(
                ContactsContract.Data.CONTENT_URI, // URI
                "${ContactsContract.RawContacts.ACCOUNT_TYPE} != ? AND ${ContactsContract.RawContacts.ACCOUNT_TYPE} != ? AND ${ContactsContract.RawContacts.ACCOUNT_TYPE} != ?",
                MESSENGER_PACKAGES
            )

            if (cursor != null) {
                readContacts(cursor)
                logger.value.log("ContactsContract.Data.CONTENT_URI contacts list size: ${contacts.size}")
            }
        }

        if (contacts.isEmpty()) {
            cursor = query2(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, // URI
                null,
                null
            )

            if (cursor != null) {
                readContacts(cursor)
                logger.value.log("ContactsContract.CommonDataKinds.Phone.CONTENT_URI vulgaris search contacts list size: ${contacts.size}")
            }
        }

        if (contacts.isEmpty()) {
            logger.value.log("All 3 cases unsuccessful; contacts list size: ${contacts.size}")
        }

        return@withContext contacts
    }

    /**
     * All queries use the same PROJECTION and sort rows by display name. The selectionArgs fill
     * the ? placeholders in order.
     */
    private fun query2(uri: Uri, selection: String?, selectionArgs: Array<String>?): Cursor? {
        return context.contentResolver.query(
            uri,
            PROJECTION,
            selection,
            selectionArgs,
            ContactsContract.Contacts.DISPLAY_NAME,
        )
    }

    @SuppressLint("Range")
    private fun readContacts(cursor: Cursor) {
        // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is skipped and
        // the cursor is only closed.
        cursor.moveToFirst()

        while (!cursor.isAfterLast) {
            var nameStr = ""
            var numberStr = ""
            var isNumberNull = false

            // If reading any of these columns throws, isNumberNull stays false and the row is not
            // added.
            try {
                nameStr = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
                numberStr = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) ?: ""
                // isNumberNull becomes true only for a row with a non-blank name and number whose
                // MIMETYPE is the phone item type. Rows of other kinds from the Data table are
                // dropped here.
                if (numberStr.isBlank() || nameStr.isBlank()) {
                    isNumberNull = false
                } else {
                    val hasMimetype = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.MIMETYPE)) ?: ""
                    isNumberNull = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE == hasMimetype
                }
            } catch (e: Exception) {
                // Rows with unreadable columns are skipped
            }

            // A row is kept only when the check above passed and HAS_PHONE_NUMBER is above zero.
            if (isNumberNull &&
                cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0
            ) {
                // Duplicates are matched on exact name and number text, so "+1 555" and "+1555"
                // under one name are both kept.
                if (!containsContact(nameStr, numberStr, contacts)) {
                    contacts.add(
                        ContactEntry(
                            _name = nameStr,
                            _phoneNumber = numberStr,
                            photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI))?.let {
                                Uri.parse(
                                    it
                                )
                            }
                        )
                    )
                }
            }
            cursor.moveToNext()
        } // while
        // Closing here means each cursor is read once and never reused by a later query.
        cursor.close()
    }

    private fun containsContact(name: String, phone: String, contacts: List<ContactEntry>): Boolean {
        return contacts.any { it.name == name && it.phoneNumber == phone }
    }

    companion object {
        private val PROJECTION = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
            ContactsContract.CommonDataKinds.Phone.MIMETYPE,
        )

        /**
         * Account types whose raw contacts the first two queries leave out.
         */
        private val MESSENGER_PACKAGES = arrayOf(
            "com.viber",
            "com.whatsapp",
            "rg.telegram.messenger"
        )
    }
}
