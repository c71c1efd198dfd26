/*
 * Models a floating text input with length limits, a required list of ValueConstraint entries,
 * optional text transforms and debounce data, and flags for secure, enabled and editable entry.
 * writeToParcel writes the parent's data and then every field in a fixed order. The Parcel
 * constructor reads them back in that same order after super(parcel). If only one side is edited,
 * every later field is read from the wrong position. validate checks only that constraints was
 * assigned.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableInt
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.writeBooleanValue
import app.parcel.writeNullableInt
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable

public open class AEInputText : AEInputFloating {
  /**
   * Non-null and defaults to 0, unlike minLength and maxCharacters, which stay null when not
   * given.
   */
  public var maxLength: Int = 0

  public var textValue: String? = null

  public var minLength: Int? = null

  public var maxCharacters: Int? = null

  public var secure: Boolean = false

  /**
   * Required: validate throws if it was never assigned, and a negative count read from a Parcel
   * leaves it unassigned.
   */
  public lateinit var constraints: List<ValueConstraint>

  public var placeholder: String? = null

  public var debounce: DebounceData? = null

  public var hintText: String? = null

  /**
   * Overrides a property declared by the parent, and this class writes and reads it right after
   * hintText.
   */
  public override var labelText: String? = null

  public var textTransforms: List<TextTransform>? = null

  public var enabled: Boolean = true

  public var editable: Boolean = true

  override fun validate() {
    super.validate()
    if (!::constraints.isInitialized) {
      throw RuntimeException("Required response field constraints of type AEInputText is missing")
    }
  }

  override val typeName: String = "AEInputText"

  override fun toString() = "AEInputText"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeInt(maxLength)
    dest.writeNullableString(textValue)
    dest.writeNullableInt(minLength)
    dest.writeNullableInt(maxCharacters)
    dest.writeBooleanValue(secure)
    // Constraints are written with a plain count because the list is required, while
    // textTransforms below may be null.
    dest.writeInt(constraints.size)
    constraints.forEach {
      dest.writeParcelable(it)
    }
    dest.writeNullableString(placeholder)
    dest.writeNullableParcelable(debounce)
    dest.writeNullableString(hintText)
    dest.writeNullableString(labelText)
    // a size of -1 marks an absent list
    dest.writeInt(textTransforms?.let { textTransforms -> textTransforms.size } ?: -1)
    textTransforms?.forEach {
      dest.writeParcelable(it)
    }
    dest.writeBooleanValue(enabled)
    dest.writeBooleanValue(editable)
  }
  
  public companion object {
    @JvmField
    public val CREATOR = object : Parcelable.Creator<AEInputText> {
      override fun createFromParcel(source: Parcel) = AEInputText(source)

      override fun newArray(size: Int): Array<AEInputText?> = arrayOfNulls(size)
    }
  }

  public constructor() : super() {
  }

  public constructor(parcel: Parcel) : super(parcel) {
  var tmpValue: Int
  tmpValue = parcel.readInt()
    maxLength = tmpValue
  var tmpValue1: String?
  tmpValue1 = parcel.readNullableString()
    textValue = tmpValue1
  var tmpValue2: Int?
  tmpValue2 = parcel.readNullableInt()
    minLength = tmpValue2
  var tmpValue3: Int?
  tmpValue3 = parcel.readNullableInt()
    maxCharacters = tmpValue3
  var tmpValue4: Boolean
  tmpValue4 = parcel.readBooleanValue()
    secure = tmpValue4
  var tmpValue5: Int
  tmpValue5 = parcel.readInt()
    
    // A count of 0 yields an empty list, and a negative count leaves constraints unassigned.
    if (tmpValue5 >= 0) {
      constraints = mutableListOf<ValueConstraint>()
      for (i in 0 until tmpValue5) {
        (constraints as MutableList<ValueConstraint>).add(parcel.readParcelable2())
      }
    }
  var tmpValue6: String?
  tmpValue6 = parcel.readNullableString()
    placeholder = tmpValue6
  var tmpDebounce: DebounceData?
  tmpDebounce = parcel.readNullableParcelable()
    debounce = tmpDebounce
  var tmpValue7: String?
  tmpValue7 = parcel.readNullableString()
    hintText = tmpValue7
  var tmpValue8: String?
  tmpValue8 = parcel.readNullableString()
    labelText = tmpValue8
  var tmpValue9: Int
  tmpValue9 = parcel.readInt()
    // The -1 written for a null list fails this check, so textTransforms keeps its null default. A
    // count of 2, for example, reads two TextTransform entries.
    if (tmpValue9 >= 0) {
      textTransforms = mutableListOf<TextTransform>()
      for (i in 0 until tmpValue9) {
        (textTransforms as MutableList<TextTransform>).add(parcel.readParcelable2())
      }
    }
  var tmpValue10: Boolean
  tmpValue10 = parcel.readBooleanValue()
    enabled = tmpValue10
  var tmpValue11: Boolean
  tmpValue11 = parcel.readBooleanValue()
    editable = tmpValue11
  }
}
