/*
 * Holds a contact's name, phone number and optional photo, with a mutable, initially null
 * CommunityContact.
 */
package app.contacts

import android.net.Uri
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CommunityContact

class ContactEntry(_name: String, _phoneNumber: String, val photoUri: Uri?) {
    var contact: CommunityContact? = null
    val name: String = _name
    val phoneNumber: String = _phoneNumber
}
