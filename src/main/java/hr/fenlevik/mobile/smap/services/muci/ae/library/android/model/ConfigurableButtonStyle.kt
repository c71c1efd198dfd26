/*
 * Extends ButtonStyleAbstract with a required enabled style and optional pressed and disabled
 * styles. validate, writeToParcel and the Parcel constructor each call the superclass first. As a
 * result, the parent's data comes ahead of these three fields in the parcel and is read back
 * through super(parcel).
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

public open class ConfigurableButtonStyle : ButtonStyleAbstract {
  public override val typeName: String = "ConfigurableButtonStyle"

  public lateinit var enabledStyle: ButtonStyleConfiguration

  public var pressedStyle: ButtonStyleConfiguration? = null

  public var disabledStyle: ButtonStyleConfiguration? = null

  public constructor() : super()

  public override fun validate() {
    super.validate()
    if (!::enabledStyle.isInitialized) throw RuntimeException("Required response field enabledStyle of type ConfigurableButtonStyle is missing")
  }

  override fun toString(): String = "ConfigurableButtonStyle"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Must stay first, because the Parcel constructor passes the stream to super(parcel) before it
    // reads enabledStyle.
    super.writeToParcel(dest, flags)
    writeParcelable(dest, enabledStyle)
    writeNullableParcelable(dest, pressedStyle)
    writeNullableParcelable(dest, disabledStyle)
  }

  public constructor(parcel: Parcel) : super(parcel) {
    enabledStyle = parcel.readParcelable2<ButtonStyleConfiguration>()
    // Nullable reads pair with writeNullableParcelable, so a missing pressed or disabled style
    // comes back as null.
    pressedStyle = parcel.readNullableParcelable<ButtonStyleConfiguration>()
    disabledStyle = parcel.readNullableParcelable<ButtonStyleConfiguration>()
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ConfigurableButtonStyle> = object :
        Parcelable.Creator<ConfigurableButtonStyle> {
      override fun createFromParcel(source: Parcel): ConfigurableButtonStyle = ConfigurableButtonStyle(source)

      override fun newArray(size: Int): Array<ConfigurableButtonStyle?> = arrayOfNulls(size)
    }
  }
}
