/*
 * Models an on/off switch input whose texts, actions and visibility logic are all optional and
 * travel through a Parcel. writeToParcel writes the parent's data and then the eight nullable
 * fields in a fixed order. The Parcel constructor reads them back in exactly that order, so
 * adding, removing or reordering a field means changing both in step. No field here is required,
 * so validate adds no checks beyond the parent's.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.LogicAbstract
import hr.telleza.services.ae.core.android.model.StyledString

public open class AEInputSwitch : AEInput {
  public var title: StyledString? = null

  public var subtitle: StyledString? = null

  public var hint: StyledString? = null

  public var footer: StyledString? = null

  public var offAction: ActionAbstract? = null

  public var onAction: ActionAbstract? = null

  public var changeAction: ActionAbstract? = null

  public var visibilityLogic: LogicAbstract? = null

  override fun validate() {
    super.validate()
  }

  override val typeName: String = "AEInputSwitch"

  override fun toString() = "AEInputSwitch"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeNullableParcelable(title)
    dest.writeNullableParcelable(subtitle)
    dest.writeNullableParcelable(hint)
    dest.writeNullableParcelable(footer)
    dest.writeNullableParcelable(offAction)
    dest.writeNullableParcelable(onAction)
    dest.writeNullableParcelable(changeAction)
    dest.writeNullableParcelable(visibilityLogic)
  }
  
  public companion object {
    @JvmField
    public val CREATOR = object : Parcelable.Creator<AEInputSwitch> {
      override fun createFromParcel(source: Parcel) = AEInputSwitch(source)

      override fun newArray(size: Int): Array<AEInputSwitch?> = arrayOfNulls(size)
    }
  }

  public constructor() : super() {
  }

  /**
   * Reads in the same order that writeToParcel writes. The four StyledString values share one
   * temporary, followed by offAction, onAction, changeAction and visibilityLogic. A field written
   * as null comes back as null.
   */
  public constructor(parcel: Parcel) : super(parcel) {
  var tmpValue: StyledString?
  tmpValue = parcel.readNullableParcelable()
    title = tmpValue
  tmpValue = parcel.readNullableParcelable()
    subtitle = tmpValue
  tmpValue = parcel.readNullableParcelable()
    hint = tmpValue
  tmpValue = parcel.readNullableParcelable()
    footer = tmpValue
  var tmpOffAction: ActionAbstract?
  tmpOffAction = parcel.readNullableParcelable()
    offAction = tmpOffAction
  var tmpOnAction: ActionAbstract?
  tmpOnAction = parcel.readNullableParcelable()
    onAction = tmpOnAction
  var tmpChangeAction: ActionAbstract?
  tmpChangeAction = parcel.readNullableParcelable()
    changeAction = tmpChangeAction
  var tmpVisibilityLogic: LogicAbstract?
  tmpVisibilityLogic = parcel.readNullableParcelable()
    visibilityLogic = tmpVisibilityLogic
  }
}
