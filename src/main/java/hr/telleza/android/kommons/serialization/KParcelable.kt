/*
 * Gives parcelable types a describeContents that always returns 0.
 */
package hr.telleza.android.kommons.serialization

import android.os.Parcelable

interface KParcelable: Parcelable {
    override fun describeContents() = 0
}
