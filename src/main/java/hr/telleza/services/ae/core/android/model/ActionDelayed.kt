/*
 * Wraps another ActionAbstract with a delay, so one parcel carries the outer action's base fields,
 * a long delay and then the nested action. validate requires both fields to have been assigned,
 * which the parcel constructor does and the no-argument constructor does not.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.writeParcelable
import kotlin.properties.Delegates

public open class ActionDelayed : ActionAbstract {
  override val typeName: String = "ActionDelayed"

  /**
   * A non-null Long with no default value, so an unset delay cannot pass as zero.
   */
  public var delay: Long by Delegates.notNull()

  public lateinit var delayedAction: ActionAbstract

  public constructor() : super()

  public constructor(parcel: Parcel) : super(parcel) {
    delay = parcel.readLong()
    delayedAction = parcel.readParcelable2()
  }

  override fun validate() {
    super.validate()
    // Reading an unset notNull delegate throws IllegalStateException
    try {
      delay
    } catch (e: IllegalStateException) {
      throw RuntimeException("Required response field delay of type ActionDelayed is missing")
    }
    if (!::delayedAction.isInitialized) {
      throw RuntimeException("Required response field delayedAction of type ActionDelayed is missing")
    }
  }

  override fun toString(): String = "ActionDelayed"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    // The delay goes before the nested action, matching the read order in the parcel constructor.
    dest.writeLong(delay)
    dest.writeParcelable(delayedAction)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ActionDelayed> = object : Parcelable.Creator<ActionDelayed> {
      override fun createFromParcel(source: Parcel): ActionDelayed = ActionDelayed(source)

      override fun newArray(size: Int): Array<ActionDelayed?> = arrayOfNulls(size)
    }
  }
}
