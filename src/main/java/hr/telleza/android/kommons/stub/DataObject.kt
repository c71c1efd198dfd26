package hr.telleza.android.kommons.stub

import hr.telleza.android.kommons.serialization.KParcelable

/**
 * Marker for all parcelable data classes.
 */
interface DataObject: KParcelable
